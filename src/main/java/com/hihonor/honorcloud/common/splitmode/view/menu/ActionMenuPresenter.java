package com.hihonor.honorcloud.common.splitmode.view.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

/**
 * Shows a fragment action bar's menu items as buttons in a menu view. In a split (bottom) bar
 * the number of buttons is limited by an item limit and by the width each button gets.
 */
public class ActionMenuPresenter extends BaseMenuPresenter {
    public boolean expandedActionViewsExclusive;

    public int widthLimit;

    public boolean strictWidthLimit;

    public int itemLimit = Integer.MAX_VALUE;

    public int menuWidth;

    public int menuHeight;

    public ActionMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        super(context, menuLayoutRes, itemLayoutRes);
    }

    /**
     * Shows the items in the given view from now on (the view a fragment action bar inflated).
     */
    public void setMenuView(ActionMenuView menuView) {
        mMenuView = menuView;
        menuView.initialize(mMenu);
        updateMenuView(true);
    }

    public void setExpandedActionViewsExclusive(boolean exclusive) {
        expandedActionViewsExclusive = exclusive;
    }

    /**
     * With strict set, no more buttons are shown than fit in width at the menu width each.
     */
    public void setWidthLimit(int width, boolean strict) {
        widthLimit = width;
        strictWidthLimit = strict;
    }

    /**
     * A limit of 0 or less shows every item.
     */
    public void setItemLimit(int limit) {
        itemLimit = limit > 0 ? limit : Integer.MAX_VALUE;
    }

    /**
     * Sets each button's width and height; 0 keeps the item layout's own size.
     */
    public void setMenuSize(int width, int height) {
        menuWidth = width;
        menuHeight = height;
        updateMenuView(true);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mMenu != null) {
            mMenu.onItemsChanged(true);
        }
    }

    @Override
    public void bindItemView(MenuItemImpl item, MenuView.ItemView itemView) {
        itemView.initialize(item, 0);
        if (itemView instanceof ActionMenuItemView && mMenuView instanceof MenuBuilder.ItemInvoker) {
            ((ActionMenuItemView) itemView).setItemInvoker((MenuBuilder.ItemInvoker) mMenuView);
        }
        if (itemView instanceof View && (menuWidth > 0 || menuHeight > 0)) {
            View view = (View) itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (menuWidth > 0) {
                lp.width = menuWidth;
            }
            if (menuHeight > 0) {
                lp.height = menuHeight;
            }
            view.setLayoutParams(lp);
        }
    }

    @Override
    public boolean shouldIncludeItem(int childIndex, MenuItemImpl item) {
        if (!item.isVisible() || childIndex >= itemLimit) {
            return false;
        }
        return !strictWidthLimit || menuWidth <= 0 || (childIndex + 1) * menuWidth <= widthLimit;
    }

    /**
     * The buttons hold no state of their own; the menu keeps the items.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
