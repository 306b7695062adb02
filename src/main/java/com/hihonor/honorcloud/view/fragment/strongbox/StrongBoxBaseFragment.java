/*
 * Base fragment that owns the action bar and page title and gives subclasses lifecycle hooks.
 * onCreate turns on the options menu, runs onPrepare, then sets up the action bar; onDestroy runs
 * onRelease and drops the cached action bar. Messages sent to handler go to onHandleMessage, and
 * the home button is routed to keybackPressed.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.common.presenter.interfaces.IBackPressedListener;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

import app.ui2.LayoutUtils;

import app.filemanager.ui.FileDisplayUtils;

import app.res3.StringResources;

public class StrongBoxBaseFragment extends BaseListViewFragment implements IBackPressedListener {
    /**
     * Subclasses handle messages by overriding onHandleMessage; the default returns false and the
     * message has no other effect.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (StrongBoxBaseFragment.this.onHandleMessage(msg)) {
                return;
            }
        }
    };

    public View rootView;

    public String title;

    public ActionBar actionBar;

    public HwColumnLinearLayout columnLayout;

    public boolean onHandleMessage(Message msg) {
        return false;
    }

    /**
     * Fetches the action bar lazily and returns quietly when there is none. An empty or null title
     * falls back to the default strongbox title resource.
     */
    public void updateActionBar() {
        if (actionBar == null) {
            actionBar = getActionBar();
            if (actionBar == null) {
                return;
            }
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (title != null && title.length() > 0) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(StringResources.category_strongbox_title);
        }
    }

    public void onPrepare() {
    }

    /**
     * The resource title is not stored in title, so a later updateActionBar shows the last string
     * title or the default.
     */
    public void setPageTitleRes(int resId) {
        if (actionBar == null) {
            updateActionBar();
        }
        if (actionBar != null) {
            actionBar.setTitle(resId);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sets the action bar title and remembers it.
     * @param title the title to show.
     */
    public void setPageTitle(String title) {
        if (actionBar == null) {
            updateActionBar();
        }
        // The title is stored only when an action bar is present; without one the call changes
        // nothing.
        if (actionBar != null) {
            actionBar.setTitle(title);
            this.title = title;
        }
    }

    public void onRelease() {
    }

    @Override
    public boolean keybackPressed(int key) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutUtils.isFoldableLayout()) {
            FileDisplayUtils.updateWindowMode(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The options menu is enabled before the base onCreate, and onPrepare runs before the
        // action bar is set up.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        onPrepare();
        updateActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
        // Cleared after onRelease, so a later updateActionBar fetches it again.
        actionBar = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result of keybackPressed is ignored and the item still goes to the superclass.
            keybackPressed(2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        if (actionBar != null) {
            // The window's content description mirrors the current action bar title and is set
            // before the base onResume.
            getActivity().getWindow().getDecorView().setContentDescription(actionBar.getTitle());
        }
        super.onResume();
    }
}
