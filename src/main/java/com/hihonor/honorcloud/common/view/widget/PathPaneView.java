/*
 * Maintains a breadcrumb bar for folder navigation: a head title, a storage or cloud title block,
 * and a horizontally scrolling row of inflated crumb items, one per level below the root. pushPath
 * and the two popPath overloads keep four things in step: the FolderPath stack, the crumb views in
 * the container, the depth counter mLevel, and mCurrentPath. After each change they recolor the
 * crumbs and tell the PathChangeListener whether the view is nested. Each clickable title gets its
 * level as its view id (head 0, crumbs 1..n), so a shared click or drag listener can tell which
 * level was hit, and getFolderPathFromLevel maps that id back to a stack entry. setHeadTitle is
 * expected before any pop to level 0, since that branch reads the head folder; the scroll to the
 * newest crumb is posted through a Handler.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnHoverListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.common.LanguageUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.PathChangeListener;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwhorizontalscrollview.widget.HwHorizontalScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * 路径面板类，文件管理有路径面板(当然桌面可以说有相同的概念，文件夹一层层打开的过程)
 *
 */
public class PathPaneView {
    /**
     * 第一层目录
     */
    public static final int PATH_LEVEL_ONE = 1;

    private static final String UI_SAMBA_ROOT = "/ui_smb_root";

    private static final int MAXWIDTH = 150;

    // 第二层目录
    private static final int PATH_LEVEL_TWO = 2;

    private static final String TAG = "PathPaneView";

    /**
     * Maximum characters shown per crumb while SplitUtils.isSplitMode is true; splitPath uses 10
     * otherwise.
     */
    private static final int LIMIT_CHAR_COUNT_LANDSCREEN = 20;

    /**
     * Root view given to the constructor; every other view field is looked up inside it, and
     * setPathPanelViewVisibility shows or hides it as a whole.
     */
    private View mPathPanelView;

    // 用户点击时，记录父目录的栈
    private Stack<FolderPath> mFilePathStack = new Stack<FolderPath>();

    /**
     * Root entry built by setHeadTitle or renameHeadTitle; the pops return it when the stack is
     * empty or cleared, and its path seeds mCurrentPath on reset.
     */
    private FolderPath mHeadFolder;

    /**
     * Path of the deepest shown level, or the local id as a string when that level has no path;
     * pushPath compares against it so pushing the folder already shown does nothing.
     */
    private String mCurrentPath;

    /**
     * 路径所在的{@link LinearLayout}容器{@link LinearLayout}
     */
    private LinearLayout mPathContainers;

    // 路径所在第几层;
    private int mLevel = 0;

    /**
     * Path recorded whenever the depth reaches or returns to level 1.
     */
    private String mHeadPath = null;

    /**
     * Set once in the constructor for mirrored languages; while true, refresh never scrolls the
     * row.
     */
    private boolean mRightToLeft = false;

    /**
     * 路径面板中的第一项
     */
    private HwTextView mHeadTitleView;

    /**
     * Wrapper of the crumb row; its start padding becomes dp_22 when mIsCloudClick is set and 0
     * otherwise.
     */
    private View mLl_path_items;
    private Context mContext;
    private LayoutInflater mFactorys;
    private HwTextView mTitle;
    private OnClickListener mClickListener;
    /**
     * 路径面板类型
     */
    private PathPanelType mPathPanelType = PathPanelType.SMALL;
    /**
     * Scroller holding the crumb container; its RelativeLayout END_OF rule places it after
     * whichever title block is visible.
     */
    private HwHorizontalScrollView mScrollPanelView;
    /**
     * Cloud title block and its arrow; shown for cloud pushes, with the arrow visible only at
     * cloud level 1.
     */
    private LinearLayout mDalneTiaTitleLayout;
    /**
     * Local storage title block; hidden for cloud pushes and while mIsCloudClick is true.
     */
    private LinearLayout mStorageTitleLayout;
    private HwImageView mDalneTiaArrowIcon;
    private HwImageView mStorageArrowIcon;
    private OnDragListener mPathDragListener;
    private OnHoverListener mHoverListener;
    /**
     * When true, local pushes hide the storage title and add dp_22 start padding to the crumb row.
     */
    private boolean mIsCloudClick = false;
    /**
     * Lowers the depth threshold sent to PathChangeListener: when true, any level above 0 counts
     * as nested; otherwise only levels above 1.
     */
    private boolean isFromCloud = false;
    private PathChangeListener mPathChangeListener;

    /**
     * One breadcrumb entry: display name, path or local id, virtual flag, and the crumb view that
     * is removed when the entry is popped. It also has slots where callers can keep a list
     * position, offset, selection and Parcelable state for that folder.
     */
    public static class FolderPath {

        private String folderName;

        /**
         * folder的路径
         */
        private String path;

        /**
         * Read by isCurrentVirtualPath for the stack top; pushPath sets it from its isVirtualPath
         * argument.
         */
        private boolean mIsVirtualPath = false;

        /**
         * When path is null, pushPath and getCurrentPath use String.valueOf of this id as the path
         * key.
         */
        private int localId;

        /**
         * 显示该item的view
         */
        private LinearLayout displayView;

        private int position;
        // listview的滚动位置
        private int positionOffset;

        private boolean isListView;

        private int selectListPosition;

        private Parcelable mState;

        public boolean isVirtualPath() {
            return mIsVirtualPath;
        }

        public void setIsVirtualPath(boolean isVirtualPath) {
            this.mIsVirtualPath = isVirtualPath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getLocalId() {
            return localId;
        }

        public void setLocalId(int localId) {
            this.localId = localId;
        }

        public LinearLayout getDisplayView() {
            return displayView;
        }

        public void setDisplayView(LinearLayout view) {
            this.displayView = view;
        }

        public FolderPath() {
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * The first argument is stored as folderName and the second as path, so pushPath(name,
         * path) keeps the name in folderName and the path in path.
         */
        public FolderPath(String path, String name) {
            folderName = path;
            this.path = name;
            position = 0;
        }

        public FolderPath(String path, String name, int localId) {
            folderName = path;
            this.path = name;
            this.localId = localId;
            position = 0;
        }

        public FolderPath(String path, String name, LinearLayout view) {
            folderName = path;
            this.path = name;
            displayView = view;
            position = 0;
        }

        /**
         * 返回当前Folder的Name
         *
         * @return folderName
         *      当前folder名字
         * 
         */
        public String getFolderName() {
            return folderName;
        }

        /**
         * <获取当前folder画面的位置>
         *
         * @return int
         *      当前fodler位置索引
         *
         */
        public int getPosition() {
            return position;
        }

        public int getPositionOffset() {
            return positionOffset;
        }

        /**
         * 设置当前folder画面的位置
         *
         * @param offset
         *            画面偏移值
         *
         */
        public void setPositionOffset(int offset) {
            positionOffset = offset;
        }

        public boolean isListView() {
            return isListView;
        }

        public void setListView(boolean isListView) {
            this.isListView = isListView;
        }

        /**
         * 获取保存的状态
         *
         * @return Parcelable
         *      保存的状态
         *
         */
        public Parcelable getState() {
            return mState;
        }

        /**
         * 设置保存的状态
         *
         * @param state
         *            保存的状态
         *
         */
        public void setState(Parcelable state) {
            mState = state;
        }

        public int getSelectListPosition() {
            return selectListPosition;
        }

        public void setSelectListPosition(int selectPosition) {
            selectListPosition = selectPosition;
        }
    }

    /**
     * Created on the constructing thread's looper; only refresh posts to it.
     */
    private final Handler mHandler = new Handler();

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        // Scrolls to the combined measured width of the crumb row and head title, which is at
        // least the scroll range, so the row comes to rest showing its newest crumb.
        if (mScrollPanelView != null) {
                    mScrollPanelView.smoothScrollTo(
                    mPathContainers.getMeasuredWidth() + mHeadTitleView.getMeasuredWidth(), 0);
            }
    }
    };

    /**
     * 路径面板类型
     *
     */
    public enum PathPanelType {
        BIG, SMALL
    }

    /**
     * <PathPaneView>
     *
     * @param context
     *            Context
     * @param view
     *            View
     * @param listener
     *            View.OnClickListener
     */
    public PathPaneView(Context context, View view, OnClickListener listener) {
        // Caches the inflater and all panel children; the cloud title layout and scroller are used
        // right after the lookups without null checks, so the given view must contain those ids.
        mContext = context;
        mFactorys = LayoutInflater.from(mContext);

        mPathPanelView = view;
        mTitle = (HwTextView) ViewUtil.findViewById(mPathPanelView, R.id.navigator_path_title);
        mStorageArrowIcon = (HwImageView) ViewUtil.findViewById(mPathPanelView, R.id.arrow_icon_title);
        mDalneTiaArrowIcon = (HwImageView) ViewUtil.findViewById(mPathPanelView, R.id.cloud_disk_arrow_icon);
        mStorageTitleLayout = (LinearLayout) ViewUtil.findViewById(mPathPanelView, R.id.ll_navigator_path_title);
        mDalneTiaTitleLayout = (LinearLayout) ViewUtil.findViewById(mPathPanelView,
                R.id.ll_cloud_disk_navigator_path_title);
        mLl_path_items = ViewUtil.findViewById(mPathPanelView, R.id.ll_path_items);
        mHeadTitleView = (HwTextView) ViewUtil.findViewById(mPathPanelView, R.id.path_head_tv);
        mPathContainers = (LinearLayout) ViewUtil.findViewById(mPathPanelView, R.id.path_items_container);
        mScrollPanelView = (HwHorizontalScrollView) ViewUtil.findViewById(mPathPanelView,
                R.id.path_items_scrollview);
        ViewUtil.setDefaultFocusHighlightFalse(mScrollPanelView);
        // Keeps focus off the cloud title's children and off the scroller, and disables their
        // default focus highlight.
        mDalneTiaTitleLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtil.setDefaultFocusHighlightFalse(mDalneTiaTitleLayout);
        mDalneTiaTitleLayout.setFocusable(false);
        mScrollPanelView.setFocusable(false);
        mClickListener = listener;
        // Mirrored languages get no auto-scroll (see refresh); splitPath also checks the language
        // again for each crumb.
        if (isMirrorLan()) {
            mRightToLeft = true;
        }
    }

    /**
     * setOnDragListener
     *
     * @param listener
     *              path drag listener
     */
    public void setOnDragListener(OnDragListener listener) {
        mPathDragListener = listener;
    }

    /**
     * setOnHoverListener
     *
     * @param hoverListener
     *              path hover listener
     */
    public void setOnHoverListener(OnHoverListener hoverListener) {
        mHoverListener = hoverListener;
    }

    /**
     * setPathChangeListener
     *
     * @param listener
     *              listener for action path change
     */
    public void setPathChangeListener(PathChangeListener listener) {
        mPathChangeListener = listener;
    }

    /**
     * getHeadPath
     *
     * @return mHeadPath
     *      mHeadPath
     */
    public String getHeadPath() {
        return mHeadPath;
    }

    /**
     * setPathPanelType
     *
     * @param type
     *              the type of path panel
     */
    public void setPathPanelType(PathPanelType type) {
        mPathPanelType = type;
    }

    /**
     * 现在是否在虚拟路径
     *
     * @return boolean
     *      true:是,false不是
     */
    public boolean isCurrentVirtualPath() {
        // Reflects only the stack top; with an empty stack it returns false even if the head was
        // set up as virtual.
        if (mFilePathStack != null && !mFilePathStack.isEmpty()) {
            return mFilePathStack.lastElement().isVirtualPath();
        } else {
            return false;
        }
    }

    /**
     * 从云空间点过来的设置为true
     *
     * @param value boolean
     *            布尔类型
     */
    public void setFromCloudClick(boolean value) {
        mIsCloudClick = value;
    }

    /**
     * Matches the codes for Arabic, Persian and Hebrew ("iw" is the legacy Hebrew code) by exact
     * string comparison.
     */
    private boolean isMirrorLan() {
        String language = LanguageUtil.getLanguage();
        return (language.equals("ar") || language.equals("fa") || language.equals("iw"));
    }

    /**
     * 设置路径面板是显示还是隐藏
     *
     * @param isShowPanel boolean
     *            布尔类型
     */
    public void setPathPanelViewVisibility(boolean isShowPanel) {
        // Hides with GONE, not INVISIBLE, so the panel gives up its layout space.
        if (mPathPanelView == null) {
            return;
        }
        mPathPanelView.setVisibility(isShowPanel ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置HeadTitle
     *
     * @param title
     *            标题
     * @param path
     *            路径
     */
    public void setHeadTitle(String title, String path) {
        setHeadTitle(title, path, 0, false);
    }

    /**
     * 设置HeadTitle
     *
     * @param title name
     *            title
     * @param path name
     *            path
     * @param id localId
     *            localId
     * @param isVirtualPath isVirtualPath
     *            isVirtualPath
     */
    public void setHeadTitle(String title, String path, int id, boolean isVirtualPath) {
        // 标题必须存在，非虚拟路径时路径也必须存在
        if (!isVirtualPath && path == null || title == null) {
            return;
        }

        // The cloud title block is made visible here with its arrow hidden; a level-1 cloud push
        // shows the arrow later.
        if (mDalneTiaTitleLayout != null && mDalneTiaArrowIcon != null) {
            mDalneTiaTitleLayout.setVisibility(View.VISIBLE);
            mDalneTiaArrowIcon.setVisibility(View.GONE);
        }

        // For a virtual head with a null path the key becomes the id text, e.g. id 0 gives "0", so
        // a later push of path null with id 0 is ignored as a duplicate.
        mCurrentPath = getCurrentPath(path, id);

        // Title goes into folderName and path into path, per the constructor's argument order.
        mHeadFolder = new FolderPath(title, path);
        mHeadFolder.setLocalId(id);
        mHeadTitleView.setText(splitPath(title));
        // Id 0 marks the head for the shared click listener, matching crumb ids 1..n set in
        // pushPath.
        mHeadTitleView.setId(0);
        mHeadTitleView.setOnClickListener(mClickListener);
        mHeadTitleView.setOnDragListener(mPathDragListener);
        // Hover is attached to mTitle here; pushPath attaches it to each crumb.
        mTitle.setOnHoverListener(mHoverListener);
        mHeadTitleView.setOnHoverListener(mHoverListener);
    }

    /**
     * 重命名根目录标题
     */
    public void renameHeadTitle(String title, String path) {
        // Replaces only the head entry and its text; listeners, view id, local id and mCurrentPath
        // stay as they were.
        mHeadFolder = new FolderPath(title, path);
        if (mHeadTitleView != null) {
            mHeadTitleView.setText(splitPath(title));
        }
    }

    /**
     * pushPath
     *
     * @param folderName folderName
     *            folderName
     * @param path path
     *            path
     */
    public void pushPath(String folderName, String path) {
        pushPath(folderName, path, 0, false, false);
    }

    /**
     * pushPath
     *
     * @param folderName folderName
     *            folderName
     * @param path path
     *            path
     * @param isCloud isCloud
     *            isCloud
     */
    public void pushPath(String folderName, String path, boolean isCloud) {
        pushPath(folderName, path, 0, isCloud, false);
    }

    /**
     * pushPath
     *
     * @param folderName folderName
     *            folderName
     * @param path mCurrentPath
     *            mCurrentPath
     * @param id id
     *            id
     * @param isCloud isCloud
     *            isCloud
     * @param isVirtualPath isVirtualPath
     *            isVirtualPath
     */
    public void pushPath(String folderName, String path, int id, boolean isCloud, boolean isVirtualPath) {
        FilesLogger.i(TAG, "pushPath -> display = " + folderName);
        // Example: path null with id 42 gives "42"; pushing the same key twice in a row returns at
        // the next check and leaves the depth unchanged.
        String tempPath = path == null ? String.valueOf(id) : path;
        if (tempPath.equals(mCurrentPath)) {
            return;
        }
        // Depth and current path change before the crumb is inflated; setPathByLevel below reads
        // the new mLevel.
        mLevel++;

        mCurrentPath = tempPath;
        // Level 1 is the first entry under the head, so its path becomes mHeadPath.
        if (mLevel == PATH_LEVEL_ONE) {
            mHeadPath = mCurrentPath;
        }
        // The entry is built from the raw folderName before the replacement below, so the stack
        // keeps the original name while only the crumb shows the resolved one.
        FolderPath folder = new FolderPath(folderName, path);
        folder.setIsVirtualPath(isVirtualPath);
        folder.setLocalId(id);

        // Resolves strings through the application context rather than mContext.
        Context context = AppManager.getInstance().getApplicationContext();
        String autoText = context.getString(R.string.category_auto_bookmark);
        // Virtual entries other than the auto bookmark category show the result of
        // HiDiskCommonUtil.getApplicationPackageName for their name; folderName must not be null
        // here.
        if (isVirtualPath && !folderName.equals(autoText)) {
            folderName = HiDiskCommonUtil.getApplicationPackageName(context, folderName);
            FilesLogger.i(TAG, "pushPath -> display packageName = " + folderName);
        }

        // Each crumb is a fresh inflated item; later code reads its child 0 as the arrow and child
        // 1 as the text.
        LinearLayout view = (LinearLayout) ViewUtil
                .findViewInflateById(mFactorys, R.layout.navigator_path_pane_item);
        HwTextView navTitle = view.findViewById(R.id.navigator_path_item_tv);
        HwImageView arrowIcon = view.findViewById(R.id.arrow_icon);

        // The BIG panel type switches both the storage title and this crumb to the medium
        // typeface.
        if (mPathPanelType == PathPanelType.BIG) {
            Typeface typeface = Typeface.create("HnChinese-medium", Typeface.NORMAL);
            mTitle.setTypeface(typeface);
            navTitle.setTypeface(typeface);
        }

        // Sets the title blocks and arrow visibility for the new level before the text is set; for
        // a local level-1 push this hides the crumb and writes the name into mTitle instead.
        setPathByLevel(folderName, isCloud, navTitle, arrowIcon);

        if (navTitle != null && arrowIcon != null) {
            navTitle.setText(splitPath(folderName));
            // Id equals depth, so a click handler can pass it straight to getFolderPathFromLevel.
            navTitle.setId(mLevel);
            if (mContext != null) {
                // First crumb with no visible head text: min widths go to 0 and its leading arrow
                // is hidden, so the row does not start with a separator or padding.
                if (mPathContainers.getChildCount() == 0) {
                    boolean showHead = mHeadTitleView != null && mHeadTitleView.getText() != null
                            && mHeadTitleView.getVisibility() != View.INVISIBLE
                            && !mHeadTitleView.getText().equals("")
                            && mHeadTitleView.getVisibility() != View.GONE;
                    if (!showHead) {
                        navTitle.setMinWidth(0);
                        mTitle.setMinWidth(0);
                        navTitle.setMinimumWidth(0);
                        mTitle.setMinimumWidth(0);
                        arrowIcon.setVisibility(View.GONE);
                    }
                }

            }
            // Listeners are reattached on every push so mTitle and the head pick up listeners set
            // after setHeadTitle.
            mTitle.setOnClickListener(mClickListener);
            navTitle.setOnClickListener(mClickListener);
            mTitle.setOnDragListener(mPathDragListener);
            if (mHeadTitleView != null) {
                mHeadTitleView.setOnDragListener(mPathDragListener);
            }

            navTitle.setOnHoverListener(mHoverListener);
            // Announces the new crumb to accessibility services as focused.
            navTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            ViewUtil.setDefaultFocusHighlightFalse(navTitle);
            navTitle.setOnDragListener(mPathDragListener);

            // Push and addView come before updatePathColor, which reads the container's child
            // count to find the previous crumb.
            folder.setDisplayView(view);
            mFilePathStack.push(folder);
            mPathContainers.addView(view);
            updatePathColor(true);
            // Scrolls the row toward the new crumb after a short delay.
            refresh();
        }
    }

    private String splitPath(String path) {
        // Example outside split mode: "Documents-archive" (17 chars) becomes "Documents-..."; in
        // mirrored languages "...Documents-". Null, empty or short names are returned unchanged.
        int limitCharCount = SplitUtils.isSplitMode ? LIMIT_CHAR_COUNT_LANDSCREEN : 10;

        if (TextUtils.isEmpty(path) || path.length() <= limitCharCount) {
            return path;
        }

        return isMirrorLan() ? String.format(Locale.ENGLISH, "...%s", path.substring(0, limitCharCount))
                : String.format(Locale.ENGLISH, "%s...", path.substring(0, limitCharCount));
    }

    private void setPathByLevel(String folderName, boolean isCloud, HwTextView navTitle,
            HwImageView arrowIcon) {
        // Without the scroller, or if it is not inside a RelativeLayout, the title blocks and
        // arrows are left as they are.
        if (mScrollPanelView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = null;
        if (mScrollPanelView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) mScrollPanelView.getLayoutParams();
        }
        if (params == null) {
            return;
        }

        if (!isCloud) {
            mDalneTiaTitleLayout.setVisibility(View.GONE);
            // The storage title is hidden in favour of the padded crumb row when the panel was
            // reached from the cloud entry.
            mStorageTitleLayout.setVisibility(mIsCloudClick ? View.GONE : View.VISIBLE);
            setStorageTitleNoSliding(folderName, navTitle, arrowIcon, params);
        } else {
            mStorageTitleLayout.setVisibility(View.GONE);
            mDalneTiaTitleLayout.setVisibility(View.VISIBLE);
            setDalneTiaTitleNoSliding(arrowIcon, params);
        }
    }

    private void setStorageTitleNoSliding(String folderName, HwTextView navTitle, HwImageView arrowIcon,
            RelativeLayout.LayoutParams params) {
        // addRule replaces any earlier END_OF anchor on the same params, so switching between
        // local and cloud pushes moves the scroller.
        params.addRule(RelativeLayout.END_OF, mStorageTitleLayout.getId());
        mScrollPanelView.setLayoutParams(params);
        Resources resources = mContext.getResources();
        if (resources != null && mLl_path_items != null) {
            // Start padding is dp_22 or 0 by mIsCloudClick; end padding is the standard horizontal
            // margin.
            mLl_path_items.setPadding(mIsCloudClick ? resources.getDimensionPixelSize(R.dimen.dp_22) : 0, 0,
                    resources.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL), 0);
        }

        if (navTitle == null || arrowIcon == null || mStorageArrowIcon == null || mTitle == null) {
            return;
        }

        // The crumb's own arrow starts hidden; only levels 3 and deeper show it.
        arrowIcon.setVisibility(View.GONE);
        // Level 1: the crumb stays in the container but is GONE, and its name shows in mTitle
        // (MY_FILE_FOLDER_NAME is replaced by the localized my_file string) with id 1.
        if (mLevel == PATH_LEVEL_ONE) {
            mStorageArrowIcon.setVisibility(View.GONE);
            navTitle.setVisibility(View.GONE);
            mTitle.setText(folderName.equals(ConfigConstants.MY_FILE_FOLDER_NAME)
                    ? AppManager.getInstance().getApplicationContext().getString(R.string.my_file)
                    : folderName);
            mTitle.setId(mLevel);
            mHeadPath = mCurrentPath;
        } else if (mLevel == PATH_LEVEL_TWO) {
            mStorageArrowIcon.setVisibility(View.VISIBLE);
            navTitle.setVisibility(View.VISIBLE);
            navTitle.setText(folderName);
            navTitle.setId(mLevel);
        } else {
            // Level 3 and deeper: each crumb draws its own separator arrow.
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    private void setDalneTiaTitleNoSliding(HwImageView arrowIcon, RelativeLayout.LayoutParams params) {
        // Cloud variant: the scroller is anchored after the cloud title block, with the same
        // padding rule.
        params.addRule(RelativeLayout.END_OF, mDalneTiaTitleLayout.getId());
        mScrollPanelView.setLayoutParams(params);
        Resources resources = mContext.getResources();
        if (resources != null && mLl_path_items != null) {
            mLl_path_items.setPadding(mIsCloudClick ? resources.getDimensionPixelSize(R.dimen.dp_22) : 0,
                0, resources.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL), 0);
        }

        // At cloud level 1 the title's arrow serves as the separator and the crumb stays visible,
        // unlike the local case.
        if (mLevel == PATH_LEVEL_ONE) {
            mDalneTiaArrowIcon.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.GONE);
            mHeadPath = mCurrentPath;
        } else {
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updatePathColor(boolean isAdded) {
        if (mContext == null) {
            return;
        }

        Resources resources = mContext.getResources();
        if (resources == null) {
            return;
        }

        // Counts every crumb view, including a hidden local level-1 crumb.
        int index = mPathContainers.getChildCount();
        int selectedColor = resources.getColor(R.color.magic_functional_blue);
        int unSelectedColor = resources.getColor(R.color.magic_color_text_primary);
        // After a push that leaves two or more crumbs, the previous crumb, head and mTitle turn
        // functional blue as ancestors; the new crumb keeps its layout color.
        if (isAdded && index > 1) {
            // Casts assume each crumb's text view is child 1.
            HwTextView gotoPathTitle = (HwTextView) ((LinearLayout) mPathContainers.getChildAt(index - 2))
                    .getChildAt(1);
            gotoPathTitle.setTextColor(selectedColor);
            if (mHeadTitleView != null) {
                mHeadTitleView.setTextColor(selectedColor);
            }
            mTitle.setTextColor(selectedColor);
        } else if (index > 0) {
            // After a pop, or a push leaving exactly one crumb: the last crumb is current and gets
            // the primary text color, and the head turns blue.
            HwTextView currentPathTitle = (HwTextView) ((LinearLayout) mPathContainers.getChildAt(index - 1))
                    .getChildAt(1);
            currentPathTitle.setTextColor(unSelectedColor);
            if (mHeadTitleView != null) {
                mHeadTitleView.setTextColor(selectedColor);
            }
            // At level 1 mTitle is the current level, so it gets the primary color and the storage
            // arrow is hidden.
            if (mLevel == PATH_LEVEL_ONE) {
                mTitle.setTextColor(unSelectedColor);
                if (mStorageArrowIcon != null && mStorageArrowIcon.getVisibility() == View.VISIBLE) {
                    mStorageArrowIcon.setVisibility(View.GONE);
                }
                mHeadPath = mCurrentPath;
            } else {
                mTitle.setTextColor(selectedColor);
            }
        } else {
            // No crumbs left: the head is current, so it and mTitle both use the primary color.
            if (mHeadTitleView != null) {
                mHeadTitleView.setTextColor(unSelectedColor);
            }
            mTitle.setTextColor(unSelectedColor);
        }

        if (mPathChangeListener != null) {
            // Example: not from cloud, level 1 sends false and level 2 sends true; from cloud,
            // level 1 already sends true.
            int pathLevel = isFromCloud ? 0 : PATH_LEVEL_ONE;
            mPathChangeListener.onPathChange(mLevel > pathLevel);
        }
    }

    private void refresh() {
        // The 100 ms delay lets the new crumb be measured before the runnable reads the widths.
        if (!mRightToLeft) {
            mHandler.postDelayed(mRunnable, 100L);
        }
    }

    /**
     * popPath
     *
     * @param path mCurrentPath
     *          mCurrentPath
     * @return FolderPath
     *          FolderPath
     */
    public FolderPath popPath(String path) {
        // Empty stack: clears views, sets depth 0 and returns the head; the path argument is not
        // stored in this case.
        if (mFilePathStack.size() <= 0) {
            mLevel = 0;
            mPathContainers.removeAllViews();
            updatePathColor(false);
            return mHeadFolder;
        }

        // The caller supplies the new current path; it is not derived from the remaining stack.
        mCurrentPath = path;
        FolderPath item = mFilePathStack.pop();
        LinearLayout view = item.getDisplayView();
        mPathContainers.removeView(view);
        mLevel--;
        if (mLevel == PATH_LEVEL_ONE) {
            mHeadPath = mCurrentPath;
        }
        // Back at the root, the cloud title's arrow is hidden.
        if (mLevel == 0 && mDalneTiaArrowIcon != null) {
            mDalneTiaArrowIcon.setVisibility(View.GONE);
        }
        updatePathColor(false);
        return item;
    }

    /**
     * pop path
     *
     * @param level
     *              the pop level
     * @return FolderPath
     *          FolderPath
     */
    public FolderPath popPath(int level) {
        // level is the number of entries to keep. Example: 4 entries with mLevel 4; popPath(2)
        // removes the entries at indexes 2 and 3, sets mLevel to 2, and returns the entry at index
        // 1 with mCurrentPath taken from it.
        List<FolderPath> needRemoveItems = new ArrayList<FolderPath>();
        int currentPosition = level;
        int stackSize = mFilePathStack.size();
        if (currentPosition == 0 && mDalneTiaArrowIcon != null) {
            mDalneTiaArrowIcon.setVisibility(View.GONE);
        }
        // Level 0, or a level past the stack, clears everything and returns the head; mHeadFolder
        // must already be set.
        if (currentPosition == 0 || currentPosition > stackSize) {
            mLevel = 0;
            mFilePathStack.removeAllElements();
            mPathContainers.removeAllViews();
            mCurrentPath = getCurrentPath(mHeadFolder.getPath(), mHeadFolder.getLocalId());
            updatePathColor(false);
            return mHeadFolder;
        }
        // Keeping every entry removes nothing and only re-derives the current path from the top.
        if (currentPosition == stackSize) {
            FolderPath item = mFilePathStack.lastElement();
            mCurrentPath = getCurrentPath(item.getPath(), item.getLocalId());
        } else {
            // Clamps mLevel to the stack size, so the loop below counts only from the stack's
            // actual entries.
            if (mLevel > stackSize) {
                mLevel = stackSize;
            }
            // Collects entries first and removes their views; stack indexes stay stable because
            // the stack itself is not changed inside the loop.
            while (currentPosition < mLevel) {
                FolderPath item = null;
                if (currentPosition >= 0 && currentPosition <= mFilePathStack.size()) {
                    item = mFilePathStack.get(currentPosition);
                    needRemoveItems.add(item);
                    mPathContainers.removeView(item.getDisplayView());
                } else {
                    FilesLogger.e(TAG, "popPath ERROR  " + currentPosition);
                }
                currentPosition++;
            }
            // Depth drops by the number of entries collected, not by the level difference.
            mLevel = mLevel - needRemoveItems.size();
            if (mLevel == PATH_LEVEL_ONE) {
                mHeadPath = mCurrentPath;
            }

            // removeAll matches by equals, which FolderPath does not override, so each collected
            // instance is removed.
            mFilePathStack.removeAll(needRemoveItems);
            FolderPath mirrorItem = mFilePathStack.lastElement();
            mCurrentPath = getCurrentPath(mirrorItem.getPath(), mirrorItem.getLocalId());
        }

        // At level 1 the storage arrow is hidden and the current path becomes mHeadPath.
        if (mLevel == PATH_LEVEL_ONE) {
            if (mStorageArrowIcon != null && mStorageArrowIcon.getVisibility() == View.VISIBLE) {
                mStorageArrowIcon.setVisibility(View.GONE);
            }
            mHeadPath = mCurrentPath;
        }
        refresh();
        updatePathColor(false);
        // The stack is non-empty here because at least level entries were kept.
        return mFilePathStack.lastElement();
    }

    private String getCurrentPath(final String path, final int id) {
        return path == null ? String.valueOf(id) : path;
    }

    /**
     * 获取路径栈的最后一项
     *
     * @return FolderPath
     *          FolderPath
     */
    public FolderPath getLastFolderPath() {
        // Falls back to the head entry, which is null before setHeadTitle.
        if (mFilePathStack.size() > 0) {
            return mFilePathStack.lastElement();
        }

        return mHeadFolder;
    }

    /**
     * 得到当前路径深度
     *
     * @return mLevel
     *            当前路径深度
     */
    public int getCurrentLevel() {
        return mLevel;
    }

    /**
     * 清空所有的子目录和树结构信息
     *
     */
    public void reset() {
        // Clears state only; it does not recolor, notify the listener or change title visibility.
        mFilePathStack.removeAllElements();
        mPathContainers.removeAllViews();
        if (mHeadFolder != null) {
            // A virtual head may have a null path, leaving mCurrentPath null.
            mCurrentPath = mHeadFolder.getPath();
            FilesLogger.i(TAG, "reset mCurrentPath:" + mCurrentPath);
        }
        mLevel = 0;
    }

    /**
     * resetForOther
     */
    public void resetForOther() {
        reset();
        // The pushed browser-tab entry becomes level 1, so the local level-1 rules put its name in
        // mTitle.
        pushPath(mContext.getString(R.string.hidisk_tab_browser), "/ui_storage_root");
    }

    /**
     * resetForCloud
     *
     * @param tempCurrentPath
     *      当前路径
     */
    public void resetForCloud(String tempCurrentPath) {
        // Same clearing as reset, without the log line.
        mFilePathStack.removeAllElements();
        mPathContainers.removeAllViews();
        if (mHeadFolder != null) {
            mCurrentPath = mHeadFolder.getPath();
        }
        // Uses the caller's path when the head has none, including an empty string.
        if (TextUtils.isEmpty(mCurrentPath)) {
            mCurrentPath = tempCurrentPath;
        }
        mLevel = 0;
    }

    /**
     * <显示或者隐藏主页空间>
     *
     * @param isVisible boolean
     *            布尔类型
     */
    public void showHeadView(boolean isVisible) {
        ViewUtil.setVisibility(mHeadTitleView, isVisible);
        // Hiding adjusts only the first crumb's min width and arrow; showing the head again does
        // not restore them.
        if (mPathContainers.getChildCount() != 0) {
            LinearLayout item = (LinearLayout) mPathContainers.getChildAt(0);
            HwImageView arrowIcon = (HwImageView) item.getChildAt(0);
            HwTextView navTitle = (HwTextView) item.getChildAt(1);
            if (!isVisible && navTitle != null && arrowIcon != null) {
                navTitle.setMinimumWidth(0);
                navTitle.setMinWidth(0);
                arrowIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isCurrentPath
     *
     * @param path path
     * @return boolean
     *              boolean
     */
    public boolean isCurrentPath(String path) {
        // Returns false when either side is null, even if both are null.
        return (mCurrentPath != null && path != null) ? mCurrentPath.equals(path) : false;
    }

    /**
     * 得到当前路径面板记录的路径值
     *
     * @return mCurrentPath
     *              当前路径面板记录的路径值
     */
    public String getCurrentPath() {
        return mCurrentPath;
    }

    /**
     * 设置是否由云侧进入
     *
     * @param isFromCloud boolean
     *          布尔类型
     */
    public void setFromCloud(boolean isFromCloud) {
        this.isFromCloud = isFromCloud;
    }

    /**
     * 根据某一位置获取相应的子view
     *
     * @param x
     *            横坐标信息
     * @param y
     *            纵坐标信息
     * @return view 所在子view
     */
    public HwTextView getChildPathView(int x, int y) {
        // x and y are screen coordinates, compared against getLocationOnScreen below.
        View view = null;
        int index = 0;
        if (mPathContainers != null) {
            int childCount = mPathContainers.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View itemView = mPathContainers.getChildAt(i);
                    // The first crumb that is at least partly visible in the scroller and contains
                    // the point wins.
                    if (isChildViewVisible(itemView) && inRangeOfView(itemView, x, y)) {
                        view = itemView;
                        index = i;
                        break;
                    }
                }
            }

            if (view != null && view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                View childView = linearLayout.getChildAt(1);
                if (childView != null && childView instanceof HwTextView) {
                    // Rewrites the text view's id to index + 1, matching the depth convention used
                    // by getFolderPathFromLevel.
                    childView.setId(index + 1);
                    return (HwTextView) childView;
                }
            }
        }
        return null;
    }

    private boolean inRangeOfView(View view, int x, int y) {
        // 子view在屏幕中的位置
        int[] location = new int[2];
        // The edges are inclusive: a point exactly at left + width still counts as inside.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // 判断点是否在子view的区域内
        if (x < left || x > left + view.getWidth() || y < top
                || y > top + view.getHeight()) {
            return false;
        }
        return true;
    }

    private boolean isChildViewVisible(View view) {
        Rect rect = new Rect();
        mScrollPanelView.getHitRect(rect);
        // getLocalVisibleRect returns false when the crumb is entirely clipped, e.g. scrolled out
        // of the row.
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        return true;
    }

    /**
     * getCurrentPaths
     *
     * @return mFilePathStack
     *          mFilePathStack
     */
    public Stack<PathPaneView.FolderPath> getCurrentPaths() {
        // Returns the live stack; changing it alters panel state without updating the crumb views
        // or mLevel.
        return mFilePathStack;
    }

    /**
     * getFolderPathFromLevel
     *
     * @param level level
     *          level
     * @return FolderPath
     *          FolderPath
     */
    public FolderPath getFolderPathFromLevel(int level) {
        // Levels 1..mLevel map to stack index level - 1; 0, negative or deeper levels give null.
        if (level > 0 && level <= mLevel) {
            return mFilePathStack.get(level - 1);
        }
        return null;
    }
}
