/*
 * Base fragment for picking local files, whose subclasses supply the back listener, action bar and
 * title. onCreate calls initBackListener and then setupActionBar, reads the type and file name
 * from the arguments, sets the title, hides the bottom navigation and enters edit mode.
 * onDestroyView undoes the last two steps. The back key first goes to the keybackPressed hook and
 * is otherwise passed to a StrongBoxBaseFragmentProxy parent as a cancel. The isAllSelected flag
 * decides which of two select-menu items is shown.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.EnterEidtListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.FileOperationCallBack;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSelectLocalFileFragmentProxy;

import app.view.ViewUtil;

import app.filemodel.LocalFileItem;

import app.res3.ResourceIds;

import app.ui2.LayoutUtils;

import app.filemanager.ui.FragmentNavigator;

import box.BoxFileHelper;

public abstract class SelectLocalFileBaseFragment extends BaseListViewFragment implements IBackPressedListener, EnterEidtListener {
    /**
     * Read from "key_type" in onCreate, or -1 when the fragment has no arguments.
     */
    public int type;

    public String fileName;

    public FileOperationCallBack fileOperationCallBack;

    public LocalFileItem parentFolderFile;

    /**
     * Subclasses keep this in step with the selection; isAllSelectMenuItem reads it to choose
     * which menu item to show.
     */
    public boolean isAllSelected = false;

    public abstract void initBackListener();

    public void updateSelectMenuItems(Menu menu, MenuItem menuItemFirst, MenuItem menuItemSecond) {
        if (menu == null || menuItemFirst == null || menuItemSecond == null) {
            return;
        }
        // In landscape the toggle runs only if one of the two items is visible and has an icon in
        // this menu. A repeat call just sets the same visibility again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.getIcon() != null && (menuItemFirst == item || menuItemSecond == item)) {
                    isAllSelectMenuItem(menuItemFirst, menuItemSecond);
                }
            }
        } else {
            isAllSelectMenuItem(menuItemFirst, menuItemSecond);
        }
    }

    public abstract void setupActionBar();

    public void updateViewLayout() {
    }

    public void cancelSelection() {
        // Split mode expects the parent fragment to be a StrongBoxBaseFragmentProxy, because the
        // cast is unchecked.
        if (LayoutUtils.splitModeEnabled) {
            ((StrongBoxBaseFragmentProxy) this.getParentFragment()).eventKeyBackPressed();
        } else {
            this.getActivity().onBackPressed();
        }
    }

    public abstract void updateTitle(String title, boolean hasItem);

    @Override
    public boolean eventKeyBackDown(KeyEvent event) {
        // A subclass that handles the key itself returns true from keybackPressed, and that ends
        // the handling here.
        boolean isBack = (!keybackPressed(0) ? false : true);
        if (isBack) {
            return true;
        }
        // Otherwise a proxy parent is told to cancel. Any other parent leaves the key unconsumed.
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof StrongBoxBaseFragmentProxy) {
            ((StrongBoxBaseFragmentProxy) parentFragment).eventKeyCancelPressed();
            return true;
        }
        return false;
    }

    public LocalFileItem getParentFolderFile() {
        return parentFolderFile;
    }

    /**
     * Shows the second item when everything is selected and the first item otherwise, so exactly
     * one of the two is visible.
     */
    public void isAllSelectMenuItem(MenuItem menuItemFirst, MenuItem menuItemSecond) {
        if (isAllSelected) {
            menuItemFirst.setVisible(false);
            menuItemSecond.setVisible(true);
        } else {
            menuItemSecond.setVisible(false);
            menuItemFirst.setVisible(true);
        }
    }

    @Override
    public boolean isNeedEnterEdit() {
        return true;
    }

    @Override
    public boolean keybackPressed(int count) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // initBackListener has to run before setupActionBar, because the grid subclass passes the
        // listener it creates into the action bar start icon.
        initBackListener();
        setupActionBar();
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            type = bundle.getInt("key_type");
            fileName = bundle.getString("key_file_name");
        } else {
            // With no arguments, fileName stays null and the title is computed from type -1.
            type = -1;
        }
        updateTitle(BoxFileHelper.getVolumeTitle(this.getActivity(), fileName, type), false);
        showBottomNavigation(this.getActivity(), false);
        // Enters edit mode on the activity's content root. It also passes whether this fragment is
        // the navigator's root page.
        enterEdit(this.getActivity(), ViewUtil.findActivityView(this.getActivity(), ResourceIds.content_root),
                FragmentNavigator.isRootPage(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the new current fragment is another select proxy, the bottom navigation stays hidden
        // and edit mode stays on.
        Fragment fragment = FragmentNavigator.getCurrentFragment();
        if (!(fragment instanceof StrongBoxSelectLocalFileFragmentProxy)) {
            showBottomNavigation(this.getActivity(), true);
            exitEdit(getActivity());
        }
    }

    public void onSdCardChange(String path, boolean remove) {
    }

    public void setActivityCallBack(FileOperationCallBack activityCallBack) {
        this.fileOperationCallBack = activityCallBack;
    }

    public void setParentFolderFile(LocalFileItem parentFolderFile) {
        this.parentFolderFile = parentFolderFile;
    }

    /**
     * Delegates to the updateViewLayout hook; in the grid subclass this scrolls the grid to the
     * top.
     */
    public void setViewScroll() {
        updateViewLayout();
    }
}
