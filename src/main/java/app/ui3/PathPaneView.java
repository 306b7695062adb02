/*
 * Drives a breadcrumb bar: a head view for the root plus one inflated TextView per deeper level,
 * kept in step with a stack of PathItem records. pushPath adds a level, and popPathTo and
 * popLastPath trim levels back. Each change recolors the crumbs and, outside right-to-left
 * locales, scrolls the bar to its end. View ids carry the level (head 0, items 1..n), so one click
 * listener can tell which crumb was tapped. popPathTo's root case and clear read rootItem's path,
 * so setRootPath must run first.
 */
package app.ui3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import app.appctx.AppContextHolder;
import app.cloud.util.ViewUtils;
import app.logging.DocsLogger;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.ViewIds;

public class PathPaneView {
    public static class PathItem {

        public TextView view;

        public String title;

        public String path;

        public int level;

        public PathItem() {
        }

        public PathItem(String title, String path) {
            this.title = title;
            this.path = path;
            level = 0;
        }

        public String getTitle() {
            return title;
        }


        public void setLevel(int level) {
            this.level = level;
        }

        public static String getPath(PathItem item) {
            return item.path;
        }

        public String getLocation() {
            return path;
        }

        public int getLevel() {
            return level;
        }

        public static TextView getView(PathItem item) {
            return item.view;
        }

        public static TextView setView(PathItem item, TextView view) {
            item.view = view;
            return view;
        }
    }
    
    public Context context;

    public LayoutInflater inflater;

    public View rootView;

    public TextView headView;

    public LinearLayout itemsContainer;

    public HorizontalScrollView scrollView;

    /**
     * One PathItem per crumb after the root, in the same order as itemsContainer's children; the
     * root is kept only in rootItem.
     */
    public Stack<PathItem> pathStack = new Stack<PathItem>();
    
    /**
     * Incremented on push and decremented on pops; it also becomes the id of the newest item view.
     */
    public int itemCount = 0;
    
    /**
     * Path of the crumb shown as current; pushPath ignores a path equal to it.
     */
    public String currentPath;

    public PathItem rootItem;

    public boolean rtl = false;

    public View.OnClickListener clickListener;

    public PathPaneView(View rootView, View.OnClickListener listener) {
        this.context = AppContextHolder.getContext();
        if(context != null){
            // inflater stays null when no application context is available.
            inflater = LayoutInflater.from(context);
        }
        this.rootView = rootView;
        headView = (TextView) ViewUtils.findChildView(rootView, ViewIds.path_head_tv);
        itemsContainer = (LinearLayout) ViewUtils.findChildView(this.rootView ,ViewIds.path_items_container);
        scrollView = (HorizontalScrollView) ViewUtils.findChildView(this.rootView ,ViewIds.path_items_scrollview);
        clickListener = listener;
        // Only Arabic, Persian and the legacy Hebrew code iw turn on right-to-left mode, which
        // switches off auto scrolling.
        String title = Locale.getDefault().getLanguage();
        if (title.equals("ar") || title.equals("fa") || title.equals("iw")) {
            rtl = true;
        }
    }

    public int getItemCount(){
        return itemCount;
    }

    /**
     * Trims the bar so that level crumbs remain, and returns the new top. Level 0, or a level past
     * the stack size, resets to the root. A level equal to the size removes nothing and only
     * re-syncs currentPath.
     */
    public PathItem popPathTo(int level) {
        List<PathItem> paths = new ArrayList<PathItem>();
        int pathSize = pathStack.size();
        PathItem currentItem = null;
        if(level == 0 || level > pathSize){
            currentItem = rootItem;
            itemCount = 0;
            pathStack.removeAllElements();
            itemsContainer.removeAllViews();
            currentPath = PathItem.getPath(rootItem);
            // The root case returns here, so no scroll is scheduled.
            updateColors(false);
            return currentItem;
        }else if(level == pathSize){
            currentItem = pathStack.lastElement();
            currentPath = PathItem.getPath(currentItem);
        }else {
            // Clamped so the loop below never walks past the end of the stack.
            if(itemCount > pathSize)
                itemCount = pathSize;
            // Removes every crumb from index level upward. Example: with five crumbs and level 2,
            // indices 2, 3 and 4 go, and the crumb at index 1 becomes current.
            while (level < itemCount) {
                if(level < 0 || level > pathStack.size()){
                    DocsLogger.error("PathPaneView", "popPath ERROR  " + level);
                }else{
                    PathItem item = pathStack.get(level);
                    paths.add(item);
                    itemsContainer.removeView(PathItem.getView(item));
                }
                level++;
            }
            itemCount -= paths.size();
            pathStack.removeAll(paths);
            currentItem = pathStack.lastElement();
            currentPath = PathItem.getPath(currentItem);
        }
        scheduleScroll();
        updateColors(false);
        return currentItem;
    }
    
    public void pushPath(String title, String path) {
        if (path == null) {
            return;
        }
        if(path.equals(currentPath)){
            return;
        }
        // The counter is raised before inflation, so the new view's id equals its level, counting
        // the head as 0.
        itemCount++;
        currentPath = path;
        PathItem item = new PathItem(title, path);
        TextView pathItem = (TextView) ViewUtils.inflateView(inflater, ZenrodorLayoutIds.zenrodor_navigator_path_pane_item);
        if(pathItem == null){
            return;
        }
        pathItem.setText(title);
        pathItem.setId(itemCount);
        if (context != null) {
            Drawable arrowIcon = context.getDrawable(DrawableIds.zenrodor_hidisk_list_arrow);
            Resources res = context.getResources();
            if(res != null && arrowIcon != null){
                arrowIcon.setBounds(0, 0,
                        res.getDimensionPixelSize(DimenResourceIds.zenrodor_rectification_path_item_icon_width),
                        res.getDimensionPixelSize(DimenResourceIds.zenrodor_rectification_path_item_icon_height));
                pathItem.setCompoundDrawablesRelative(arrowIcon, null, null, null);
                // The minimum width is the arrow's intrinsic width plus a dimension resource, so a
                // short title still leaves room beside the arrow.
                pathItem.setMinWidth((int) (arrowIcon.getIntrinsicWidth() + res.getDimension(DimenResourceIds.zenrodor_rectification_path_panel_item_min_width)));
            }

            // A first crumb after an empty or hidden head has nothing to its left to point from,
            // so it loses its arrow and minimum width.
            if (itemsContainer.getChildCount() == 0) {
                if (null == headView || null == headView.getText() || headView.getVisibility() == View.INVISIBLE || headView.getText().equals("") || headView.getVisibility() == View.GONE) {
                    pathItem.setMinWidth(0);
                    pathItem.setMinimumWidth(0);
                    pathItem.setCompoundDrawablesRelative(null, null, null, null);
                }
            }
        }
        pathItem.setOnClickListener(clickListener);
        PathItem.setView(item, pathItem);
        pathStack.push(item);
        itemsContainer.addView(pathItem);
        updateColors(true);
        scheduleScroll();
    }

    /**
     * With true (after a push), the crumb second from the end and the head turn tertiary, and the
     * new last crumb keeps its inflated color. Otherwise the last crumb turns primary and the head
     * tertiary. With no crumbs, the head itself turns primary. Example: pushing a third crumb
     * greys child 1.
     */
    public final void updateColors(boolean firstChildGrey) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (null == res) {
            return;
        }
        int count = itemsContainer.getChildCount();
        if (firstChildGrey && count > 1) {
            TextView last = (TextView) itemsContainer.getChildAt(count - 2);
            last.setTextColor(res.getColor(ColorIds.emui_color_tertiary));
            headView.setTextColor(res.getColor(ColorIds.emui_color_tertiary));
        } else if (count > 0) {
            TextView last = (TextView) itemsContainer.getChildAt(count - 1);
            last.setTextColor(res.getColor(ColorIds.emui_color_text_primary));
            headView.setTextColor(res.getColor(ColorIds.emui_color_tertiary));
        } else {
            headView.setTextColor(res.getColor(ColorIds.emui_color_text_primary));
        }
    }

    public boolean isCurrentPath(String path) {
        return currentPath != null && path != null && currentPath.equals(path);
    }

    public Stack<PathItem> getPathStack() {
        return pathStack;
    }

    /**
     * Removes only the top crumb and sets currentPath to the caller's topLocation, not to the new
     * top item. With an empty stack it clears the views and returns rootItem, leaving currentPath
     * unchanged.
     */
    public PathItem popLastPath(String topLocation) {
        PathItem uiItem = null;
        if(pathStack.size() <= 0){
            uiItem = rootItem;
            itemCount = 0;
            itemsContainer.removeAllViews();
            updateColors(false);
        }else{
            currentPath = topLocation;
            uiItem = pathStack.pop();
            TextView item = PathItem.getView(uiItem);
            itemsContainer.removeView(item);
            itemCount--;
            updateColors(false);
        }
        return uiItem;
    }

    public void setRootPath(String text, String rootPath) {
        if(rootPath == null || text == null){
            return;
        }
        currentPath = rootPath;
        rootItem = new PathItem(text, rootPath);
        headView.setText(text);
        // Id 0 marks the head as level 0, the level popPathTo treats as a return to the root.
        headView.setId(0);
        headView.setOnClickListener(clickListener);
    }

    /**
     * Falls back to rootItem when no crumb has been pushed.
     */
    public PathItem getTopPath() {
        return pathStack.size() > 0 ? pathStack.lastElement() : rootItem;
    }

    /**
     * Unlike the pops, this neither recolors nor scrolls.
     */
    public void clear() {
        pathStack.removeAllElements();
        itemsContainer.removeAllViews();
        currentPath = PathItem.getPath(rootItem);
        itemCount = 0;
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * view.
     */
    public final Handler handler = new Handler();

    public Runnable scrollRunnable  = new Runnable() {
        @Override
        public void run() {
            if (scrollView != null) {
                // Targets the combined width of head and items, which is past the scrollable
                // range; smoothScrollTo clamps it to the end, so the newest crumb comes into view.
                scrollView.smoothScrollTo(itemsContainer.getMeasuredWidth() + headView.getMeasuredWidth(), 0);
            }
        }
    };

    public final void scheduleScroll() {
        if (rtl) {
            return;
        }
        // Posted with a 100 ms delay, so the scroll runs after the view changes just made instead
        // of during this call.
        handler.postDelayed(scrollRunnable , 100L);
    }
}
