/*
 * Static helpers that change Android menu items and the action bar: each looks up an item by id
 * and returns quietly when the menu or item is missing. The select-all button is handled
 * specially: rather than shown in the menu it is hidden and drawn as the action bar's end icon,
 * using the activity, action bar and click listener kept in static fields. Those fields must be
 * set through initWithActivity or initWithActionBar before the select-all paths do anything, and
 * clearState drops them again.
 */
package app.ui.menu;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;

import app.common.CommonUtil;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;

/**
 * 菜单辅助工具
 */
public final class MenuHelper {
    /**
     * Shared static state for the select-all and description helpers, set by the init methods and
     * cleared by clearState; the activity stays referenced until clearState or a new init replaces
     * it.
     */
    public static View.OnClickListener clickListener;
    public static Activity activity;
    public static ActionBar actionBar;

    public static void resetMenu(Menu menu, int menuType) {

    }

    /**
     * 设置菜单项的可见性，全选按钮改为显示在操作栏末尾
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param visible 是否可见
     */
    public static void setMenuItemVisible(Menu menu, int resId, boolean visible) {
        if (menu == null) {
            return;
        }

        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }

        // The select-all button never becomes a visible menu item; its visibility is expressed
        // through the action bar end icon instead, so the item is hidden first in both cases.
        if (resId == ResourceIds.menu_select_button) {
            // Without an initialized activity nothing changes, not even the menu item's own
            // visibility.
            if (activity == null) {
                return;
            }

            menuItem.setVisible(false);

            if (visible) {
                // The icon is picked the same way for both states, with the mirrored variant in
                // right-to-left locales; only the visible flag passed to setEndIcon differs.
                Drawable drawable = activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls);
                if (CommonUtil.isRtlLocale(activity)) {
                    drawable = activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls_for_rtl);
                }
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar,true, drawable, clickListener);
            } else {
                Drawable drawable = activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls);
                if (CommonUtil.isRtlLocale(activity)) {
                    drawable = activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls_for_rtl);
                }
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar,false, drawable, clickListener);
            }
            // Only a FragmentActionBar gets the select-all text as its back-icon description,
            // while every action bar gets it as the end description below.
            if (actionBar instanceof FragmentActionBar) {
                ((FragmentActionBar) actionBar).setBackIconDescription(activity.getString(StringIds2.menu_select_all));
            }
            ActionBarUtils.setActionBarEndDescription(actionBar, activity.getString(StringIds2.menu_select_all));

        } else {
            // Other items have the visibility passed to the common util's setMenuItemVisible as
            // well as applied to the item itself.
            HiDiskCommonUtil.setMenuItemVisible(resId, visible);
            menuItem.setVisible(visible);
        }

    }

    /**
     * 设置菜单组可见性
     * @param menu 菜单对象
     * @param groupId 菜单组的资源ID
     * @param visible 是否可见
     */
    public static void setMenuGroupVisible(Menu menu, int groupId, boolean visible) {
        if (menu == null) {
            return;
        }
        // Group changes need no item lookup, so only a null menu is guarded.
        menu.setGroupVisible(groupId, visible);
    }

    /**
     * 设置菜单组启用状态
     * @param menu 菜单对象
     * @param groupId 菜单组的资源ID
     * @param enabled 是否启用
     */
    public static void setMenuGroupEnabled(Menu menu, int groupId, boolean enabled) {
        if (menu == null) {
            return;
        }
        menu.setGroupEnabled(groupId, enabled);
    }

    /**
     * 设置菜单项的ShowAsAction属性
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param showAsAction true 代表始终显示在操作栏，false 代表从不显示在操作栏
     */
    public static void setMenuItemShowAsAction(Menu menu, int resId, boolean showAsAction) {
        if (menu == null) {
            return;
        }
        // 菜单中找到menuItem
        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }
        // Only the two extremes are used: ALWAYS for true and NEVER for false; IF_ROOM is not set
        // by this method.
        if (showAsAction) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    /**
     * 设置菜单项的标题
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param titleId 标题文本的资源ID
     */
    public static void setMenuItemTitle(Menu menu, int resId, int titleId) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }
        menuItem.setTitle(titleId);
    }

    /**
     * 设置菜单项的启用状态
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param enabled 是否启用
     */
    public static void setMenuItemEnabled(Menu menu, int resId, boolean enabled) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }
        menuItem.setEnabled(enabled);
    }

    /** Sets a checkable menu item's check state; a missing menu or item is left alone. */
    public static void setMenuItemChecked(Menu menu, int resId, boolean checked) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }
        menuItem.setChecked(checked);
    }

    /**
     * 设置菜单项的图标
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param drawableId 图标的可绘制资源ID
     */
    public static void setMenuItemIcon(Menu menu, int resId, int drawableId) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }
        menuItem.setIcon(drawableId);
    }

    /**
     * 更新全选菜单项的图标和标题
     * @param context 上下文对象
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param titleId 标题文本的资源ID
     * @param isSelectedAll 是否全选状态
     */
    public static void updateSelectAllMenu(Context context, Menu menu, int resId, int titleId, boolean isSelectedAll) {
        // A missing activity does not return here; the action bar part is skipped and
        // updateSelectAllItem still runs, but that method itself returns early without an
        // activity, so nothing changes.
        if (menu == null || context == null) {
            return;
        }
        MenuItem selectAll = menu.findItem(resId);
        if (selectAll == null) {
            return;
        }
        // For the select-all button the end icon is shown in both states; isSelectedAll picks the
        // drawable: the menu-alls icon when everything is selected, the status select-all icon
        // otherwise, each with a right-to-left variant.
        if (resId == ResourceIds.menu_select_button && activity != null) {
            selectAll.setVisible(false);

            if (isSelectedAll) {
                Drawable drawable = activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls);
                if (CommonUtil.isRtlLocale(activity)) {
                    drawable = activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls_for_rtl);
                }
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true, drawable, clickListener);
            } else {
                Drawable drawable = activity.getResources().getDrawable(DrawableIds.toolbar_svg_status_select_all);
                if (CommonUtil.isRtlLocale(activity)) {
                    drawable = activity.getResources().getDrawable(DrawableIds.toolbar_svg_status_select_all_for_rtl);
                }
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true, drawable, clickListener);
            }
            // The back-icon description uses the caller's titleId here rather than a fixed string.
            if (actionBar instanceof FragmentActionBar) {
                ((FragmentActionBar) actionBar).setBackIconDescription(activity.getString(titleId));
            }
        }

        // Runs for any resId, so the hidden select-all item also gets its icon and title updated.
        updateSelectAllItem(selectAll, titleId, isSelectedAll);
    }

    /**
     * 更新全选菜单项
     * @param item 菜单项对象
     * @param titleId 标题文本的资源ID
     * @param isSelectedAll 是否全选状态
     */
    public static void updateSelectAllItem(MenuItem item, int titleId, boolean isSelectedAll) {
        // Returns early without an activity because the icon choice depends on its locale
        // direction.
        if (activity == null) {
            return;
        }

        // Both branches set the same title; only the icon differs by selection state and layout
        // direction.
        if (isSelectedAll) {
            item.setIcon(CommonUtil.isRtlLocale(activity) ? DrawableIds.hidisk_svg_menu_alls_for_rtl : DrawableIds.hidisk_svg_menu_alls);
            item.setTitle(titleId);
        } else {
            item.setIcon(CommonUtil.isRtlLocale(activity) ? DrawableIds.toolbar_svg_status_select_all_for_rtl : DrawableIds.toolbar_svg_status_select_all);
            item.setTitle(titleId);
        }

        // The end description is skipped when there is no action bar or the activity is already
        // finishing.
        if (actionBar != null && activity != null && !activity.isFinishing()) {
            ActionBarUtils.setActionBarEndDescription(actionBar, activity.getString(titleId));
        }
    }

    /**
     * 设置菜单项的描述文本
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param messageId 描述文本的资源ID
     */
    public static void setMenuItemDescription(Menu menu, int resId, int messageId) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        // Unlike the string overload below, this one needs the activity to resolve messageId.
        if (menuItem == null || activity == null) {
            return;
        }
        menuItem.setContentDescription(activity.getResources().getString(messageId));
    }

    /**
     * 设置菜单项的描述文本（字符串）
     * @param menu 菜单对象
     * @param resId 菜单项的资源ID
     * @param message 描述文本字符串
     */
    public static void setMenuItemDescription(Menu menu, int resId, String message) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        if (menuItem == null) {
            return;
        }
        menuItem.setContentDescription(message);
    }


    /**
     * 设置菜单项的图标色调
     * @param context 上下文对象，用于获取颜色资源
     * @param menu 菜单对象，用于获取菜单项
     * @param resId 菜单项的资源标识符
     * @param menuColor 菜单颜色的资源ID
     */
    public static void setMenuItemIconTint(Context context, Menu menu, int resId, int menuColor) {
        // 简单状态检查：如果菜单为null，直接返回
        if (menu == null) {
            return;
        }
        // 查找指定的菜单项
        MenuItem menuItem = menu.findItem(resId);
        // 如果菜单项不存在或context为null，直接返回
        if (menuItem == null || context == null ) {
            return;
        }
        // Items without an icon are left alone.
        Drawable background = menuItem.getIcon();
        if (background == null) {
            return;
        }
        // 设置菜单项的颜色，通过提供的颜色资源ID获取颜色值
        background.mutate().setColorFilter(context.getResources().getColor(menuColor), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * 初始化菜单和程序上下文
     * @param listener 点击监听器，用于处理菜单项的点击事件
     * @param act Activity对象，用于获取应用程序上下文
     */
    public static void initWithActivity(View.OnClickListener listener, Activity act) {
        clickListener = listener;
        activity = act;
        // A null activity also clears the action bar so the two fields stay consistent.
        if (act != null) {
            actionBar = act.getActionBar();
        } else {
            actionBar = null;
        }
    }


    /**
     * 使用提供的Activity和ActionBar初始化
     * @param listener 点击监听器，用于处理菜单项的点击事件
     * @param act Activity对象，用于获取应用程序上下文
     * @param actionBar 应用的ActionBar对象，用于更新菜单项及其他操作栏元素
     */
     public static void initWithActionBar(View.OnClickListener listener, Activity act, ActionBar actionBar) {
         clickListener = listener;
         activity = act;
         // The caller's action bar replaces the activity's own, for example a FragmentActionBar,
         // which the select-all code checks for; no null checks are made.
         MenuHelper.actionBar = actionBar;
    }

    // 清除程序上下文
    public static void clearState() {
        // After this, the select-all paths and the resource-id setMenuItemDescription return
        // without changes until an init method runs again.
        clickListener = null;
        activity = null;
        actionBar = null;
    }

    // 获取Activity对象
    public static Activity getActivity() {
        return activity;
    }

    /**
     * 设置指定菜单项的图标资源
     *
     * @param menu                 菜单对象，包含所有菜单项
     * @param resId                菜单项ID
     * @param iconResId            要设置的菜单项图标资源ID
     */
    public static void setMenuItemIconResource(Menu menu, int resId, int iconResId) {
        // 简单状态检查：如果菜单为null，直接返回
        if (menu == null) {
            return;
        }

        // 通过ID查找菜单项
        MenuItem menuItem = menu.findItem(resId);
        // 如果菜单项不存在，直接返回
        if (menuItem == null) {
            return;
        }

        // 设置菜单项的图标资源ID
        menuItem.setIcon(iconResId);
    }

    /**
     * Sets the checked state of a checkable menu item; a missing menu or item is ignored.
     */
    public static void setItemChecked(Menu menu, int resId, boolean checked) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(resId);
        // Same effect as setMenuItemChecked; a missing item is skipped by this check rather than
        // by an early return.
        if (menuItem != null) {
            menuItem.setChecked(checked);
        }
    }
}
