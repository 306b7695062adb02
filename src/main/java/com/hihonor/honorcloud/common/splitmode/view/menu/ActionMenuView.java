package com.hihonor.honorcloud.common.splitmode.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;

/**
 * A row of menu buttons. A tapped button runs its item through the bound menu.
 */
public class ActionMenuView extends LinearLayout implements MenuView, MenuBuilder.ItemInvoker {
    public MenuBuilder menuBuilder;

    public ActionMenuPresenter presenter;

    public MenuPresenter.Callback presenterCallback;

    public MenuBuilder.Callback menuBuilderCallback;

    public ActionMenuView(Context context) {
        this(context, null);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public MenuBuilder getMenuBuilder() {
        return menuBuilder;
    }

    public void setPresenter(ActionMenuPresenter presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            presenter.setMenuView(this);
        }
    }

    /**
     * The callbacks are handed to the menu when it is bound, so item selection reaches the owner.
     */
    public void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback) {
        this.presenterCallback = presenterCallback;
        this.menuBuilderCallback = menuCallback;
        if (menuBuilder != null && menuCallback != null) {
            menuBuilder.setCallback(menuCallback);
        }
    }

    @Override
    public void initialize(MenuBuilder menu) {
        menuBuilder = menu;
        if (menu != null && menuBuilderCallback != null) {
            menu.setCallback(menuBuilderCallback);
        }
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    @Override
    public boolean invokeItem(MenuItemImpl item) {
        return menuBuilder != null && menuBuilder.performItemAction(item, 0);
    }
}
