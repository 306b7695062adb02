/*
 * Shows the "more" quick-access list in a QuickAccessMoreFragment and hands the source data back
 * to the caller when it finishes. onCreate sets the layout and action bar and creates the
 * fragment. setupFragment then reads the launch extras, records the fragment as current and
 * commits it under the tag "CommonSourceMore". In finish, setResultData returns sourceList with
 * result code 23 whenever the list is non-empty. Back handling depends on the picker source and on
 * FileListManager's state. In some cases the key is consumed and the activity stays; otherwise it
 * finishes unless the current fragment is in edit mode.
 */
package com.hihonor.honorcloud.view.activity.recent.quickaccess;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessMoreFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;

import app.config.AppState;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.cloudfile.FileListManager;

import storage.PendingState;

import app.log3.FileLog;

import app.common3.AppInfo2;

/**
 * 查看更多快速访问
 */
public class QuickAccessMoreActivity extends HiDiskBackBaseActivity {

    /**
     * Set in initFragment and only replaced by setupFragment when null. So once onCreate has run,
     * the moreFragment != null checks in the back paths succeed and consume the key in that
     * branch.
     */
    public QuickAccessMoreFragment moreFragment;

    public FragmentManager fragmentManager;

    /**
     * Back handling casts this to QuickAccessMoreFragment, while scrollToTop also accepts a
     * QuickAccessDetailFragment. Any other type passed to setCurrentFragment would fail those
     * casts.
     */
    public Fragment currentFragment;

    /**
     * 来源
     */
    public String fromKey;


    /**
     * Starts as an empty list. setSourceList replaces the reference, possibly with null, which
     * setResultData treats the same as empty.
     */
    public ArrayList<SourceBean> sourceList = new ArrayList<>();

    @Override
    public void setActionBarTitle(int titleId) {
        super.setActionBarTitle(titleId);
    }

    @Override
    public void setActionBarTitle(String title) {
        super.setActionBarTitle(title);
    }

    private void setupFragment() {
        fragmentManager = getFragmentManager();
        // Open a new fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        SafeIntent intent = new CloudSafeIntent(this.getIntent());
        // fromKey drives the picker registration in onCreate and onDestroy and the back-key
        // branches, so it is read here before those checks run.
        fromKey = intent.getStringExtra("key_from");
        mPickFrom = intent.getStringExtra("key_pick_from");
        // initFragment has just created the fragment, so this branch only runs if that step was
        // skipped.
        if (moreFragment == null) {
            moreFragment = new QuickAccessMoreFragment();
        }

        setCurrentFragment(moreFragment);

        // Replace whatever is in the content view with this fragment
        transaction.replace(ResourceIds.content, moreFragment, "CommonSourceMore");
        // Add the transaction to the back stack
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    private void initFragment() {
        moreFragment = new QuickAccessMoreFragment();
        FileLog.i("QuickAccessMoreActivity", "initView");
    }

    private boolean onKeyDownForBack() {
        // Returns true on every path. Outside the secure picker with FileListManager in state 11,
        // it does nothing while moreFragment exists and otherwise runs the default back press. In
        // every other case it finishes unless the current fragment is in edit mode.
        boolean ret = true;
        FileLog.i("QuickAccessMoreActivity", "onKeyDownForBack");
        if (!HiDiskCommonUtil.isFromFileSecPicker(fromKey) && FileListManager.getInstance().getState() == 11) {
            if (moreFragment != null) {
                return ret;
            }
            super.onBackPressed();
            return true;
        }
        if (((QuickAccessMoreFragment) currentFragment).isEditMode()) {
            return ret;
        }
        FileLog.i("QuickAccessMoreActivity", "onKeyDown: return true");
        finish();
        return ret;
    }

    /**
     * 获取当前的fragment
     *
     * @return 当前的fragment
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 获取源数据
     * @return ArrayList<SourceBean> 源信息
     */
    public ArrayList<SourceBean> getSourceList() {
        return sourceList;
    }

    @Override
    public void dealBackInvoked() {
        // The result is not used, and super.dealBackInvoked runs after this call in every case.
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    /**
     * 给返回数据赋值
     */
    public void setResultData() {
        // A null or empty list leaves the result untouched, so the caller gets whatever was set
        // before; by default that is RESULT_CANCELED.
        if (getSourceList() == null || getSourceList().isEmpty()) {
            return;
        }
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("common_source_data", sourceList);
        setResult(23, resultIntent);
    }

    @Override
    public void finish() {
        // The result is set before super.finish because it is delivered when the activity
        // finishes.
        setResultData();
        super.finish();
    }

    /**
     * 设置当前fragment
     *
     * @param fragment 当前的fragment
     */
    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    /**
     * 赋值源数据
     * @param sourceList ArrayList<SourceBean> 源数据信息
     */
    public void setSourceList(ArrayList<SourceBean> sourceList) {
        this.sourceList = sourceList;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.setCurrentActivity(this);

        setContentView(LayoutIds.quick_access_more_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initActionBar();
        // The fragment is created before setupFragment commits it. setupFragment also reads
        // fromKey and mPickFrom, which the two checks below depend on.
        initFragment();

        setupFragment();
        if (HiDiskCommonUtil.isFromFilePicker(fromKey)) {
            PageStackManager.getInstance().addActivity(this);
        }

        // Secure-box picks, marked "strong_box", also start the screen observer.
        if ("strong_box".equals(mPickFrom)) {
            initScreenObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        FileLog.i("QuickAccessMoreActivity", "onDestroy");
        super.onDestroy();
        if (HiDiskCommonUtil.isFromFilePicker(fromKey)) {
            PageStackManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disabled key and action pairs are consumed.
        if (AppInfo2.isKeyActionDisabled(keyCode, event.getAction())) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // On back key-down, in the secure picker or in any FileListManager state other
                    // than 11, the key is swallowed in edit mode and otherwise finishes the
                    // activity. In state 11 outside the secure picker, the key is swallowed while
                    // moreFragment exists. Back key-up and any remaining case fall through to the
                    // default handling.
                    if (HiDiskCommonUtil.isFromFileSecPicker(fromKey)
                            || FileListManager.getInstance().getState() != 11) {
                        if (((QuickAccessMoreFragment) currentFragment).isEditMode()) {
                            return true;
                        }
                        FileLog.i("QuickAccessMoreActivity", "onKeyDown: return true");
                        finish();
                        return true;
                    } else {
                        if (moreFragment != null) {
                            return true;
                        }
                    }
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity; super still supplies the return value
        // afterwards.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowBgAttribute();
    }

    @Override
    public void scrollToTop() {
        // Runs the base behaviour first, then scrolls the current fragment's list. A null current
        // fragment stops here, and any type other than the detail fragment is treated as the more
        // fragment.
        super.scrollToTop();
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        if (fragment instanceof QuickAccessDetailFragment) {
            ((QuickAccessDetailFragment) fragment).scrollListToTop();
        } else {
            ((QuickAccessMoreFragment) fragment).scrollListToTop();
        }
    }

    @Override
    public void setStrongBoxScreenExpried(boolean enable) {
        // Passes the flag on to PendingState as well as to the base class.
        super.setStrongBoxScreenExpried(enable);
        PendingState.getInstance().setEnabled(enable);
    }
}
