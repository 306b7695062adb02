/*
 * Maintains a breadcrumb-style path bar with three parts: a head text view for the root entry, a
 * title area for the first level, and a horizontally scrolling row of inflated items, one per
 * pushed level. pushPathFull puts an entry on pathStack and adds its item view to itemsContainer.
 * popPath and popPathTo remove entries and their views, and all three keep depth, currentPath and
 * topLevelPath in step. After each change updateTextColors recolors the row and tells the
 * PathChangeListener whether the bar is past its top level. Each text view's id is set to its
 * level (head 0) so the shared click listener can tell which level was tapped. rootEntry must be
 * set through setHeadPath or setRootPath before popping to level 0, because that path reads it.
 */
package app.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.PathChangeListener;
import com.hihonor.uikit.phone.hwhorizontalscrollview.widget.HwHorizontalScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import app.ui2.LayoutUtils;

import app.util3.HiDiskCommonUtil;

import app.log3.FileLog;

import app.common3.LocaleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class PathPaneView {
    /**
     * Static accessors hand out the inner widgets of a given instance, for code that works on the
     * bar's views directly.
     */
    public static HwHorizontalScrollView getItemsScrollView(PathPaneView navi) {
        return navi.itemsScrollView;
    }

    public static LinearLayout getItemsContainer(PathPaneView navi) {
        return navi.itemsContainer;
    }

    public static HwTextView getHeadTextView(PathPaneView navi) {
        return navi.headTextView;
    }
    private static final String PATH_PANEVIEW_TAG = "PathPaneView";

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * this object; scrollRunnable is posted to it.
     */
    private final Handler handler = new Handler();
    /**
     * One entry per pushed level: stack index level - 1 holds the entry whose text view has id
     * level, and its size tracks depth.
     */
    Stack<PathEntry> pathStack = new Stack<>();
    /**
     * Head entry; it never goes on pathStack, and pops down to level 0 return it.
     */
    PathEntry rootEntry;
    /**
     * Path of the deepest shown level, or String.valueOf(type) when that level's path was null;
     * pushPathFull compares against it to ignore a repeated push.
     */
    private String currentPath;
    /**
     * Number of pushed levels; 0 means only the head is shown.
     */
    private int depth = 0;
    private LinearLayout itemsContainer;
    private View itemsLayout;
    private HwHorizontalScrollView itemsScrollView;
    private HwTextView headTextView;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set once in the constructor, so a later language change does not flip scrolling behaviour.
     */
    private boolean rtl = false;
    private PathSize sizeMode = PathSize.SMALL;
    private HwImageView arrowIcon;
    private View.OnClickListener clickListener;
    /**
     * Holds currentPath as it was whenever depth reaches 1, i.e. the path of the first level below
     * the head.
     */
    private String topLevelPath = null;
    private PathChangeListener pathChangeListener;
    private HwTextView titleView;
    private HwImageView dalneTiaArrow;
    private LinearLayout navigatorTitleLayout;
    private LinearLayout dalneTiaTitleLayout;
    /**
     * When true, the first-level title is hidden and itemsLayout gets an extra start padding.
     */
    private boolean indented = false;
    /**
     * Lowers the threshold reported to pathChangeListener from depth > 1 to depth > 0.
     */
    protected boolean reverseLayout = false;
    private View.OnDragListener dragListener;
    private View.OnHoverListener hoverListener;
    private View rootView;

    /**
     * Looks up every child view under parent by id, so parent must contain the whole path-bar
     * layout; the cloud title layout and the scroll view are made non-focusable.
     */
    public PathPaneView(Context context, View parent, View.OnClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rootView = parent;

        titleView = ViewUtil.findChildView(parent, ResourceIds.navigator_path_title);
        arrowIcon = ViewUtil.findChildView(rootView, ResourceIds.arrow_icon_title);
        dalneTiaArrow = ViewUtil.findChildView(rootView, ResourceIds.cloud_disk_arrow_icon);
        navigatorTitleLayout = ViewUtil.findChildView(rootView, ResourceIds.ll_navigator_path_title);
        dalneTiaTitleLayout = ViewUtil.findChildView(rootView, ResourceIds.ll_cloud_disk_navigator_path_title);

        itemsLayout = ViewUtil.findChildView(rootView, ResourceIds.ll_path_items);

        headTextView = ViewUtil.findChildView(rootView, ResourceIds.path_head_tv);
        itemsContainer = ViewUtil.findChildView(rootView, ResourceIds.path_items_container);

        itemsScrollView = ViewUtil.findChildView(rootView, ResourceIds.path_items_scrollview);
        ViewUtil.disableFocusHighlight(itemsScrollView);
        dalneTiaTitleLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtil.disableFocusHighlight(dalneTiaTitleLayout);
        dalneTiaTitleLayout.setFocusable(false);
        itemsScrollView.setFocusable(false);

        this.clickListener = clickListener;
        if (isRtl()) {
            rtl = true;
        }
    }

    public void setIndented(boolean indented) {
        this.indented = indented;
    }

    /**
     * Uses type 0 and isRoot false, so a null path leaves the head unchanged.
     */
    public void setPath(String display, String path) {
        setHeadPath(display, path, 0, false);
    }

    /**
     * Updates the head only when display is non-null and either isRoot is set or path is non-null.
     * With isRoot true and path null, currentPath becomes String.valueOf(type); for example, type
     * 3 gives "3". The listeners are read from their fields at this moment, so setDragListener and
     * setHoverListener must be called first to reach the head.
     */
    public void setHeadPath(String display, String path, int type, boolean isRoot) {
        if (display != null && (isRoot || path != null)) {
            if (dalneTiaTitleLayout != null && dalneTiaArrow != null) {
                dalneTiaTitleLayout.setVisibility(View.VISIBLE);
                // The cloud arrow stays hidden here; layoutCloudItem shows it only once a first
                // level is pushed.
                dalneTiaArrow.setVisibility(View.GONE);
            }
            currentPath = resolvePath(path, type);

            rootEntry = new PathEntry(display, path);
            PathEntry.setIndex(rootEntry, type);

            headTextView.setText(ellipsizePath(display));
            // Id 0 marks the head as level 0 for the shared click listener.
            headTextView.setId(0);
            headTextView.setOnClickListener(clickListener);
            headTextView.setOnDragListener(dragListener);
            titleView.setOnHoverListener(hoverListener);
            headTextView.setOnHoverListener(hoverListener);
        }
    }

    public void setDragListener(View.OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setHoverListener(View.OnHoverListener listener) {
        this.hoverListener = listener;
    }

    /**
     * state true selects the cloud title layout, false the navigator title, and the scroll view is
     * anchored after the chosen one. It is called from pushPathFull after depth has been
     * incremented, so depth is the level of the item being added. If the scroll view's params are
     * not RelativeLayout params, nothing is changed.
     */
    private void switchTitleLayout(String display, boolean state, HwTextView textView, HwImageView imageView) {
        if (itemsScrollView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = null;
        if (itemsScrollView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) itemsScrollView.getLayoutParams();
        }
        if (params == null) {
            return;
        }
        if (!state) {
            dalneTiaTitleLayout.setVisibility(View.GONE);
            // The first-level title is hidden in indented mode even though the items still lay out
            // after it.
            navigatorTitleLayout.setVisibility(indented ? View.GONE : View.VISIBLE);
            // 将滚动框View添加至标题位置
            layoutTitleItem(display, textView, imageView, params);
        } else {
            navigatorTitleLayout.setVisibility(View.GONE);
            dalneTiaTitleLayout.setVisibility(View.VISIBLE);
            layoutCloudItem(imageView, params);
        }
    }

    public void setPathChangeListener(PathChangeListener listener) {
        pathChangeListener = listener;
    }

    public void setSizeMode(PathSize size) {
        sizeMode = size;
    }

    public void setViewVisible(boolean visible) {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * At depth 1, the item's own text and arrow are hidden and the level is shown in titleView
     * instead, with MY_FILE_NAME swapped for the localized string. At depth 2, the title's arrow
     * serves as the separator before the item text. From depth 3 on, each item shows its own
     * arrow.
     */
    private void layoutTitleItem(String display, HwTextView textView, HwImageView imageView, RelativeLayout.LayoutParams params) {
        params.addRule(RelativeLayout.END_OF, navigatorTitleLayout.getId());
        itemsScrollView.setLayoutParams(params);
        Resources resources = context.getResources();
        if (resources != null && itemsLayout != null) {
            // Start padding is a fixed dimension only in indented mode; the end padding always
            // applies.
            itemsLayout.setPadding(indented ? resources.getDimensionPixelSize(DimenIds.dp_22) : 0, 0,
                resources.getDimensionPixelSize(DimenIds.magic10_elementsMarginHorizontalL), 0);
        }
        if (textView != null && imageView != null && arrowIcon != null && titleView != null) {
            imageView.setVisibility(View.GONE);
            if (depth == 1) {
                arrowIcon.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                titleView.setText(display.equals(ConfigConstants.MY_FILE_NAME) ?
                    AppManager.getInstance().getContext().getString(StringIds2.my_file) : display);
                // Id 1 lets clicks on the title resolve to level 1.
                titleView.setId(depth);
                topLevelPath = currentPath;
            } else if (depth == 2) {
                arrowIcon.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(display);
                textView.setId(depth);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Relies on each item's layout having the arrow at child 0 and the text at child 1. When the
     * head is hidden, the first item's minimum width is cleared and its arrow removed so the row
     * starts flush at the edge.
     */
    public void setHeadEnabled(boolean enabled) {
        ViewUtil.setVisibility(headTextView, enabled);
        if (itemsContainer.getChildCount() != 0) {
            LinearLayout child = (LinearLayout) itemsContainer.getChildAt(0);
            HwImageView arrowView = (HwImageView) child.getChildAt(0);
            HwTextView tv = (HwTextView) child.getChildAt(1);
            if (!enabled && tv != null && arrowView != null) {
                tv.setMinimumWidth(0);
                tv.setMinWidth(0);
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the first limit characters (20 in split mode, otherwise 10) and marks the cut with
     * "...", placed before the text in right-to-left languages. For example, a 14-character name
     * outside split mode becomes its first 10 characters plus "...". Null, empty or short input is
     * returned unchanged.
     */
    private String ellipsizePath(String path) {
        int limit = LayoutUtils.splitModeEnabled ? 20 : 10;
        if (!TextUtils.isEmpty(path) && path.length() > limit) {
            return isRtl() ? String.format(Locale.ENGLISH, "...%s", path.substring(0, limit))
                : String.format(Locale.ENGLISH, "%s...", path.substring(0, limit));
        }
        return path;
    }

    /**
     * reverse is true right after a push. With at least two items, the previous level's text, the
     * head and the title turn blue (the tappable ancestors). Otherwise the last item's text gets
     * the primary color, and the title is primary only at depth 1. With no items, the head and
     * title both get the primary color. The listener then gets depth > 1 (or depth > 0 in reverse
     * layout); for example, depth 2 reports true and depth 1 reports false.
     */
    private void updateTextColors(boolean reverse) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        int count = itemsContainer.getChildCount();
        if (reverse && count > 1) {
            // count - 2 is the level just above the newly added item, which is now a link back up
            // the path.
            HwTextView itemView = (HwTextView) ((LinearLayout) itemsContainer.getChildAt(count - 2)).getChildAt(1);
            itemView.setTextColor(resources.getColor(ColorIds.magic_functional_blue));
            if (headTextView != null) {
                headTextView.setTextColor(resources.getColor(ColorIds.magic_functional_blue));
            }
            titleView.setTextColor(resources.getColor(ColorIds.magic_functional_blue));
        } else if (count > 0) {
            HwTextView itemView = (HwTextView) ((LinearLayout) itemsContainer.getChildAt(count - 1))
                .getChildAt(1);

            itemView.setTextColor(resources.getColor(ColorIds.magic_color_text_primary));

            if (headTextView != null) {
                headTextView.setTextColor(resources.getColor(ColorIds.magic_functional_blue));
            }
            if (depth == 1) {
                titleView.setTextColor(resources.getColor(ColorIds.magic_color_text_primary));
                if (arrowIcon != null && arrowIcon.getVisibility() == View.VISIBLE) {
                    arrowIcon.setVisibility(View.GONE);
                }
                topLevelPath = currentPath;
            } else {
                titleView.setTextColor(resources.getColor(ColorIds.magic_functional_blue));
            }
        } else {
            if (headTextView != null) {
                headTextView.setTextColor(resources.getColor(ColorIds.magic_color_text_primary));
            }
            titleView.setTextColor(resources.getColor(ColorIds.magic_color_text_primary));
        }
        if (pathChangeListener != null) {
            pathChangeListener.onPathChange(reverseLayout ? depth > 0 : depth > 1);
        }
    }

    /**
     * Scans items left to right and returns the text view of the first visible item whose screen
     * bounds contain the point, or null if none does. The text view's id is set to its position +
     * 1 so it matches the level ids given in pushPathFull.
     */
    public HwTextView findItemAt(int screenX, int screenY) {
        View rootView = null;
        int rootPos = 0;
        if (itemsContainer == null) {
            return null;
        }
        int count = itemsContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = itemsContainer.getChildAt(i);
                if (isItemVisible(child) && isViewAt(child, screenX, screenY)) {
                    rootView = child;
                    rootPos = i;
                    break;
                }
            }
        }
        if (rootView != null && (rootView instanceof LinearLayout)) {
            View child = ((LinearLayout) rootView).getChildAt(1);
            if (child instanceof HwTextView) {
                child.setId(rootPos + 1);
                return (HwTextView) child;
            }
        }
        return null;
    }

    public int getDepth() {
        return depth;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    // path为空时以索引作为路径
    private String resolvePath(String path, int index) {
        return path == null ? String.valueOf(index) : path;
    }

    public Stack<PathEntry> getPathStack() {
        return pathStack;
    }

    /**
     * Levels 1 through depth map to stack index level - 1; level 0 or anything beyond depth gives
     * null, not rootEntry.
     */
    public PathEntry getPathAt(int level) {
        if (level > 0 && level <= depth) {
            return pathStack.get(level - 1);
        }
        return null;
    }

    public String getTopLevelPath() {
        return topLevelPath;
    }

    /**
     * Falls back to rootEntry when no level is pushed; that is null if no head was ever set.
     */
    public PathEntry getCurrentEntry() {
        if (pathStack.size() > 0) {
            return pathStack.lastElement();
        }
        return rootEntry;
    }

    /**
     * Compares screen coordinates on both sides with inclusive edges, so a point on a border
     * shared by two items hits the earlier one in findItemAt.
     */
    private boolean isViewAt(View view, int x, int y) {
        int[] rectsOfScreen = new int[2];
        // For a View, its location has had already converted to screen location.
        view.getLocationOnScreen(rectsOfScreen);
        // Get the top/left/right/bottom position of the View.
        int left = rectsOfScreen[0];
        int top = rectsOfScreen[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        if ((x >= left && x <= right) && (y >= top && y <= bottom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * getLocalVisibleRect overwrites the rect and returns whether any part of the view is on
     * screen, so items scrolled out of the row are skipped.
     */
    private boolean isItemVisible(View view) {
        final Rect currentViewport = new Rect();
        itemsScrollView.getHitRect(currentViewport);
        return view.getLocalVisibleRect(currentViewport);
    }

    public boolean isCurrentPath(String path) {
        if (currentPath == null || path == null) {
            return false;
        }
        return currentPath.equals(path);
    }

    /**
     * Returns false when no entry is pushed, because Stack.lastElement throws NoSuchElementException
     * on an empty stack.
     */
    public boolean isTopHidden() {
        if (pathStack != null && !pathStack.isEmpty()) {
            return pathStack.lastElement().isHidden();
        }
        return false;
    }

    /**
     * The caller's path becomes currentPath without being checked against the new top entry. On an
     * empty stack, the row is cleared and rootEntry is returned with currentPath left as it was.
     */
    public PathEntry popPath(String path) {
        if (pathStack.size() > 0) {
            currentPath = path;
            PathEntry entry = pathStack.pop();
            LinearLayout view = PathEntry.getItemView(entry);
            itemsContainer.removeView(view);
            depth--;
            if (depth == 1) {
                topLevelPath = currentPath;
            }
            if (depth == 0 && dalneTiaArrow != null) {
                dalneTiaArrow.setVisibility(View.GONE);
            }
            updateTextColors(false);
            return entry;
        } else {
            depth = 0;
            itemsContainer.removeAllViews();
            updateTextColors(false);
            return rootEntry;
        }
    }

    /**
     * level counts pushed levels, and the local depth shadows the field with the stack size. Level
     * 0 or a level above the stack size clears everything and returns rootEntry. A level equal to
     * the size removes nothing and only refreshes currentPath. For example, with 4 entries and
     * level 2, indices 2 and 3 are removed, depth becomes 2, and the entry at index 1 is returned.
     */
    public PathEntry popPathTo(int level) {
        List<PathEntry> removed = new ArrayList<PathEntry>();
        int depth = pathStack.size();
        if (level == 0 && dalneTiaArrow != null) {
            dalneTiaArrow.setVisibility(View.GONE);
        }
        if (level == 0 || level > depth) {
            this.depth = 0;
            pathStack.removeAllElements();
            itemsContainer.removeAllViews();
            currentPath = resolvePath(PathEntry.getPathOf(rootEntry), PathEntry.getIndex(rootEntry));
            updateTextColors(false);
            return rootEntry;
        }
        PathEntry entry;
        if (level == depth) {
            entry = pathStack.lastElement();
            currentPath = resolvePath(PathEntry.getPathOf(entry), PathEntry.getIndex(entry));
        } else {
            // Clamps the field to the stack size so the loop below cannot run past the stack.
            if (this.depth > depth) {
                this.depth = depth;
            }
            while (level < this.depth) {
                if (level >= 0 && level <= pathStack.size()) {
                    entry = pathStack.get(level);
                    removed.add(entry);
                    LinearLayout item = PathEntry.getItemView(entry);
                    itemsContainer.removeView(item);
                } else {
                    FileLog.error(PATH_PANEVIEW_TAG, "popPath ERROR  " + level);
                }
                level++;
            }
            this.depth -= removed.size();
            if (this.depth == 1) {
                topLevelPath = currentPath;
            }
            // Entries are collected first and removed after the loop, so the indices read inside
            // the loop do not shift.
            pathStack.removeAll(removed);

            entry = pathStack.lastElement();
            currentPath = resolvePath(PathEntry.getPathOf(entry), PathEntry.getIndex(entry));
        }
        if (this.depth == 1) {
            if (arrowIcon != null && arrowIcon.getVisibility() == View.VISIBLE) {
                arrowIcon.setVisibility(View.GONE);
            }
            topLevelPath = currentPath;
        }
        scheduleScrollToEnd();
        updateTextColors(false);
        return entry;
    }

    /**
     * Compares the language from LocaleUtil against three fixed codes treated as right-to-left.
     */
    private boolean isRtl() {
        String language = LocaleUtil.getLanguage3();
        return language.equals("ar") || language.equals("fa") || language.equals("iw");
    }

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (itemsScrollView != null) {
                // Targets the combined width of the row and the head, which is at least the row's
                // scrollable extent, so the scroll ends at the last item.
                itemsScrollView.smoothScrollTo(itemsContainer.getMeasuredWidth() + headTextView.getMeasuredWidth(), 0);
            }
        }
    };

    private void scheduleScrollToEnd() {
        if (!rtl) {
            // The 100 ms delay gives the newly added item time to be measured before widths are
            // read; in right-to-left layouts no scroll is posted.
            handler.postDelayed(scrollRunnable, 100);
        }
    }

    public void pushPath(String display, String path) {
        pushPathWithState(display, path, false);
    }

    public void pushPathWithState(String display, String path, boolean state) {
        pushPathFull(display, path, 0, state, false);
    }

    /**
     * A null path is identified by String.valueOf(type). Pushing the path that is already current
     * does nothing. The entry keeps the raw, possibly null, path. isPackageName marks the entry
     * hidden and turns display into the app label, except for the auto-bookmark category.
     */
    public void pushPathFull(String display, String path, int type, boolean isCloudPathState, boolean isPackageName) {
        FileLog.info(PATH_PANEVIEW_TAG, "pushPath -> display = " + display);
        String resolvedPath = path;
        if (resolvedPath == null) {
            resolvedPath = String.valueOf(type);
        }
        if (resolvedPath.equals(currentPath)) {
            return;
        }
        // depth is raised before layout so switchTitleLayout and the item id see the new level.
        depth++;
        currentPath = resolvedPath;
        if (depth == 1) {
            topLevelPath = resolvedPath;
        }
        PathEntry entry = new PathEntry(display, path);
        entry.setHidden(isPackageName);
        PathEntry.setIndex(entry, type);

        // 这里对包名进行再处理
        Context appContext = AppManager.getInstance().getContext();
        String autoBookmark = appContext.getString(StringIds2.category_auto_bookmark);
        // display must be non-null here whenever isPackageName is true.
        if (isPackageName && !display.equals(autoBookmark)) {
            display = HiDiskCommonUtil.getPackageLabelCached(appContext, display);
            FileLog.info(PATH_PANEVIEW_TAG, "pushPath -> display packageName = " + display);
        }

        LinearLayout navigatorItem = ViewUtil.inflateView(inflater, LayoutIds2.navigator_path_pane_item);

        HwTextView titleTextView = (HwTextView) navigatorItem.findViewById(ResourceIds.navigator_path_item_tv);
        HwImageView titleImageView = (HwImageView) navigatorItem.findViewById(ResourceIds.arrow_icon);

        // In BIG mode the medium typeface is applied to both the first-level title and the new
        // item.
        if (this.sizeMode == PathSize.BIG) {
            Typeface mediumTypeface = Typeface.create("HnChinese-medium", Typeface.NORMAL);
            titleView.setTypeface(mediumTypeface);
            titleTextView.setTypeface(mediumTypeface);
        }
        switchTitleLayout(display, isCloudPathState, titleTextView, titleImageView);
        if (titleTextView != null && titleImageView != null) {
            titleTextView.setText(display);
            titleTextView.setId(depth);

            // 只有第一个item，且根目录head path为空，此时将item的最小宽度设成零。
            if (context != null && itemsContainer.getChildCount() == 0) {
                if (headTextView == null || headTextView.getText() == null
                    || headTextView.getVisibility() == View.INVISIBLE || headTextView.getText().equals("")
                    || headTextView.getVisibility() == View.GONE) {
                    titleTextView.setMinWidth(0);
                    titleView.setMinWidth(0);
                    titleTextView.setMinimumWidth(0);
                    titleView.setMinimumWidth(0);
                    titleImageView.setVisibility(View.GONE);
                }
            }
            titleView.setOnClickListener(clickListener);
            titleTextView.setOnClickListener(clickListener);
            titleView.setOnDragListener(dragListener);
            if (headTextView != null) {
                headTextView.setOnDragListener(dragListener);
            }
            titleTextView.setOnHoverListener(hoverListener);
            // Announces the new level to accessibility services as focused.
            titleTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            ViewUtil.disableFocusHighlight(titleTextView);
            titleTextView.setOnDragListener(dragListener);
            // The entry keeps its own item view so popPath and popPathTo can remove exactly that
            // view from the row.
            PathEntry.setItemView(entry, navigatorItem);
            pathStack.push(entry);
            itemsContainer.addView(navigatorItem);
            // Runs after addView so the child count already includes the new item.
            updateTextColors(true);
            scheduleScrollToEnd();
        }
    }

    /**
     * Replaces the head entry only; currentPath and the pushed levels are untouched. The new
     * entry's index is 0, so popPathTo(0) with a null path resolves it to "0".
     */
    public void setRootPath(String display, String path) {
        rootEntry = new PathEntry(display, path);
        if (headTextView == null) {}
        else {
            headTextView.setText(ellipsizePath(display));
        }
    }

    /**
     * currentPath takes the raw root path, which may be null, unlike resolvePath. No recoloring or
     * listener call follows.
     */
    public void clearPaths() {
        pathStack.removeAllElements();
        itemsContainer.removeAllViews();
        if (rootEntry != null) {
            currentPath = PathEntry.getPathOf(rootEntry);
            FileLog.info(PATH_PANEVIEW_TAG, "reset mCurrentPath:" + currentPath);
        }
        depth = 0;
    }

    /**
     * Because clearPaths makes currentPath the root path, the push is skipped when the root path
     * already equals "/ui_storage_root".
     */
    public void resetToRoot() {
        clearPaths();
        pushPath(context.getString(StringIds2.hidisk_tab_browser), "/ui_storage_root");
    }

    /**
     * At depth 1, the cloud title's arrow stands in for the item's own arrow; deeper items show
     * their own.
     */
    private void layoutCloudItem(HwImageView imageView, RelativeLayout.LayoutParams params) {
        params.addRule(RelativeLayout.END_OF, dalneTiaTitleLayout.getId());
        itemsScrollView.setLayoutParams(params);
        Resources resources = context.getResources();
        if (resources != null && itemsLayout != null) {
            itemsLayout.setPadding(indented ? resources.getDimensionPixelSize(DimenIds.dp_22) : 0, 0,
                resources.getDimensionPixelSize(DimenIds.magic10_elementsMarginHorizontalL), 0);
        }
        if (depth == 1) {
            dalneTiaArrow.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            topLevelPath = currentPath;
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one level's display name, raw path, type index and item view. depth, position, offset
     * and savedState are plain storage here that this class never reads.
     */
    public static class PathEntry {
        private String displayName;
        private String path;
        private int depth;
        private int position;
        private int offset;
        /**
         * Set to the push type; resolvePath uses it as the key when path is null.
         */
        private int index;
        private Parcelable savedState;
        private LinearLayout itemView;
        private boolean hidden = false;

        public PathEntry() {
        }

        public PathEntry(String name, String path) {
            this.displayName = name;
            this.path = path;
            this.depth = 0;
        }

        /**
         * 获取PathEntry 的位置索引.
         *
         * @param entry 实类
         * @return int 索引
         */
        public static int getIndex(PathEntry entry) {
            return entry.index;
        }

        /**
         * 设置PathEntry 的位置索引.
         *
         * @param entry 实类
         * @param index 索引
         * @return int 索引
         */
        public static int setIndex(PathEntry entry, int index) {
            entry.index = index;
            return index;
        }

        /**
         * 获取PathEntry 的LinearLayout 布局View.
         *
         * @param entry 实类
         * @return LinearLayout 布局view
         */
        public static LinearLayout getItemView(PathEntry entry) {
            return entry.itemView;
        }

        /**
         * 设置PathEntry 的LinearLayout 布局View.
         *
         * @param entry 实类
         * @param layout 布局view
         * @return LinearLayout 布局view
         */
        public static LinearLayout setItemView(PathEntry entry, LinearLayout layout) {
            entry.itemView = layout;
            return layout;
        }

        /**
         * 获取PathEntry 路径 path.
         *
         * @param entry 实类
         * @return String 路径 path
         */
        public static String getPathOf(PathEntry entry) {
            return entry.path;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPath() {
            return path;
        }

        public int getDepth() {
            return depth;
        }

        public int getPosition() {
            return position;
        }

        public Parcelable getSavedState() {
            return savedState;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSavedState(Parcelable savedState) {
            this.savedState = savedState;
        }
    }

    /**
     * BIG switches the medium typeface on in pushPathFull; SMALL is the default.
     */
    public enum PathSize {
        BIG,
        SMALL,
    }
}
