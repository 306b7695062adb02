/*
 * Static helpers that change an Android menu: they enable, show, retitle, recolor, re-icon,
 * describe and expand or collapse items. Most look up the item by id with findItem and return
 * quietly when the menu or the item is null. The set overloads store an activity, its action bar
 * and a select-all click listener in static fields, and clean clears them. The select-all paths
 * read these fields, so set must run before those calls. After clean, those calls return early or
 * skip the action-bar steps.
 */
package com.hihonor.honorcloud.common.presenter.logic.menu.help;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.util.ActionBarExUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;

public final class MenuHelper {
    /**
     * Click handler attached to the action-bar end icon each time the select-all button is drawn
     * there.
     */
    private static View.OnClickListener mSelectAllClickListener;

    /**
     * Source of resources and strings; null until set runs and again after clean.
     */
    private static Activity mActivity;

    private static ActionBar mActionBar;

    /**
     * Takes the action bar from the activity itself; a null activity leaves the action bar null as
     * well.
     */
    public static void set(View.OnClickListener selectAllClickListener, Activity activity) {
        mSelectAllClickListener = selectAllClickListener;
        mActivity = activity;
        if (mActivity != null) {
            mActionBar = mActivity.getActionBar();
        } else {
            mActionBar = null;
        }
    }

    /**
     * Stores all three values as given, for callers that supply a different action bar; nothing is
     * checked here.
     */
    public static void set(
        View.OnClickListener selectAllClickListener,
        Activity activity,
        ActionBar actionBar) {
        mSelectAllClickListener = selectAllClickListener;
        mActivity = activity;
        mActionBar = actionBar;
    }

    /**
     * Releases the static references to the activity, action bar and listener; later select-all
     * calls then return early or skip their action-bar steps.
     */
    public static void clean() {
        mSelectAllClickListener = null;
        mActivity = null;
        mActionBar = null;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Applies to every item in the group at once; a null menu is ignored.
     */
    public static void enableMenuGroup(Menu menu, int groupId, boolean isEnabled) {
        if (null == menu) {
            return;
        }
        menu.setGroupEnabled(groupId, isEnabled);
    }

    public static void visibleMenuGroup(Menu menu, int groupId, boolean isVisible) {
        if (null == menu) {
            return;
        }
        menu.setGroupVisible(groupId, isVisible);
    }

    public static void enableMenuItem(Menu menu, int resId, boolean enabled) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public static void visibleMenuItem(Menu menu, int resId, boolean isVisible) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }
        // The select-all item itself is always hidden and is drawn as the action bar's end icon
        // instead, whose visibility follows isVisible. Without a stored activity nothing changes
        // at all, not even the item.
        if (resId == R.id.menu_select_button) {
            if (null == mActivity) {
                return;
            }
            item.setVisible(false);

            if (isVisible) {
                WidgetBuilder.getActionBarUtil().setEndIcon(mActionBar,
                    true, mActivity.getResources().getDrawable(R.drawable.hidisk_svg_menu_alls),
                    mSelectAllClickListener);
            } else {
                WidgetBuilder.getActionBarUtil().setEndIcon(mActionBar,
                    false, mActivity.getResources().getDrawable(R.drawable.hidisk_svg_menu_alls),
                    mSelectAllClickListener);
            }
            // A FragmentActionBar also carries the select-all text on its back icon, so both icons
            // get the same description.
            if (mActionBar instanceof FragmentActionBar) {
                ((FragmentActionBar) mActionBar).setBackIconDescription(
                    mActivity.getString(R.string.menu_select_all));
            }
            ActionBarExUtils.setEndContentDescription(mActionBar,
                mActivity.getString(R.string.menu_select_all));
        } else {
            // Other items report their visibility to HiDiskCommonUtil before being shown or
            // hidden.
            HiDiskCommonUtil.visibleMenuItem(resId, isVisible);
            item.setVisible(isVisible);
        }
    }

    public static void titleMenuItem(Menu menu, int resId, int titleId) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        item.setTitle(titleId);
    }

    public static void titleMenuItem(Menu menu, int resId, String title) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        item.setTitle(title);
    }

    /**
     * 用指定的颜色资源为菜单项图标着色
     * @param context 上下文
     * @param menu 菜单
     * @param resId item id
     * @param resColorId 颜色资源id
     */
    public static void changeMenuItemIconColor(
            Context context, Menu menu, int resId, int resColorId) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item || null == context) {
            return;
        }

        Drawable drawable = item.getIcon();
        if (null == drawable) {
            return;
        }

        // mutate gives this item its own drawable state, so the filter does not tint other places
        // that load the same icon; SRC_ATOP keeps the icon's shape and replaces its colours.
        drawable.mutate().setColorFilter(context.getResources().getColor(resColorId),
            PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * 修改菜单图片的函数
     * @param menu 菜单
     * @param resId item id
     * @param resIconId 图标资源id
     */
    public static void changeMenuItemIcon(Menu menu, int resId, int resIconId) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        item.setIcon(resIconId);
    }

    public static void descriptionMenuItem(Menu menu, int resId, int descriptionId) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        // Resolving the string needs the stored activity, so before set or after clean the
        // description stays unchanged.
        if (mActivity != null) {
            item.setContentDescription(mActivity.getResources().getString(descriptionId));
        }
    }

    public static void descriptionMenuItem(Menu menu, int resId, String description) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        item.setContentDescription(description);
    }

    public static void procSortMenuInfo(Menu menu, int sort) {
    }

    /**
     * context is only checked for null; all resources come from the stored activity. For the
     * select-all item this also updates the action-bar end icon before the item's own icon and
     * title are set.
     */
    public static void titleMenuItem(Context context, Menu menu, int resId, int titleId,
        boolean isAllSelected) {
        if (null == menu || null == context) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }
        // Unlike visibleMenuItem, the end icon is always shown here and isAllSelected only picks
        // the drawable: true gives hidisk_svg_menu_alls, false gives
        // toolbar_svg_status_select_all. Without a stored activity this block is skipped, but the
        // item still gets its icon and title below.
        if (resId == R.id.menu_select_button && null != mActivity) {
            item.setVisible(false);
            if (isAllSelected) {
                WidgetBuilder.getActionBarUtil().setEndIcon(mActionBar,
                    true, mActivity.getResources().getDrawable(R.drawable.hidisk_svg_menu_alls),
                    mSelectAllClickListener);
            } else {
                WidgetBuilder.getActionBarUtil().setEndIcon(mActionBar,
                    true, mActivity.getResources().getDrawable(
                        R.drawable.toolbar_svg_status_select_all),
                    mSelectAllClickListener);
            }
            if (mActionBar instanceof FragmentActionBar) {
                ((FragmentActionBar) mActionBar).setBackIconDescription
                    (mActivity.getString(titleId));
            }
        }

        proTitleMenuItem(item, titleId, isAllSelected);
    }

    /**
     * Sets the icon by selection state and the same title either way. It then copies the title to
     * the end content description, but only while the action bar and activity exist and the
     * activity is not finishing.
     */
    private static void proTitleMenuItem(MenuItem item, int titleId, boolean isAllSelected) {
        if (isAllSelected) {
            item.setIcon(R.drawable.hidisk_svg_menu_alls);
            item.setTitle(titleId);
        } else {
            item.setIcon(R.drawable.toolbar_svg_status_select_all);
            item.setTitle(titleId);
        }
        if (mActionBar != null && mActivity != null && !mActivity.isFinishing()) {
            ActionBarExUtils.setEndContentDescription(mActionBar, mActivity.getString(titleId));
        }
    }

    /**
     * Works like the context variant without the action-bar end icon, so the select-all item keeps
     * its own menu visibility.
     */
    public static void setMenuItemIconAndTitle(Menu menu, int resId, int titleId,
        boolean isAllSelected) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        proTitleMenuItem(item, titleId, isAllSelected);
    }

    public static void iconMenuItem(Menu menu, int resId, int iconId) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        item.setIcon(iconId);
    }

    public static void setIconTitle(Menu menu, int resId, int titleId) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        item.setTitle(titleId);
    }

    /**
     * Checking the expanded state first skips redundant collapse or expand calls; a null item is
     * ignored.
     */
    public static void collapseActionView(MenuItem item) {
        if ((null != item) && (isSearchExpanded(item))) {
            item.collapseActionView();
        }
    }

    public static void expandActionView(MenuItem item) {
        if ((null != item) && (!isSearchExpanded(item))) {
            item.expandActionView();
        }
    }

    /**
     * A null item counts as not expanded.
     */
    public static boolean isSearchExpanded(MenuItem item) {
        return (null != item) && (item.isActionViewExpanded());
    }

    /**
     * 设置item是否作为工具栏按钮
     * @param menu 菜单
     * @param resId item id
     * @param isAlwaysShow 是否一直显示
     */
    public static void setMenuItemShowAsAction(Menu menu, int resId, boolean isAlwaysShow) {
        if (null == menu) {
            return;
        }

        MenuItem item = menu.findItem(resId);
        if (null == item) {
            return;
        }

        // Without always-show the item is never shown as an action, so it stays in the overflow
        // menu even when there is room.
        if (isAlwaysShow) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

}
