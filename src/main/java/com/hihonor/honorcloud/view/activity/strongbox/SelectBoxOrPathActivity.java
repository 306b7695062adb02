/*
 * Lets the user choose a strong box (type 0) or a destination path (type 1) and returns the choice
 * to the caller. The chosen object is placed in PendingState's cache, and only RESULT_OK or
 * RESULT_CANCELED is set. The "intent_key_from" extra decides whether verification on resume and
 * on screen off applies. A box state of -1 or -2 suppresses the verify screen. The window is
 * marked secure from creation until destruction, and media mount or unmount broadcasts are passed
 * to the fragment as pre- or post-load events.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ResultCallBack;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectBaseFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectBoxFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectPathFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.filemodel.PinnedFileItem;

import storage.PendingState;

import storage.StrongBox;

import app.log3.FileLog;

import app.res3.ResourceIds;

import app.res3.LayoutIds;

import strongbox.StrongBoxManager;

import app.common3.AppInfo2;

import app.common.CommonUtil;

public class SelectBoxOrPathActivity extends StrongBoxBackBaseActivity
    implements ResultCallBack {
    public SelectBaseFragment fragment = null;
    /**
     * Set in initData from the box state. When true, showVerifyScreen does nothing.
     */
    public boolean skipVerify;
    public int dataType = 0;
    /**
     * Read from "intent_key_from" with a default of 6, so without the extra, verification on
     * resume and on screen off is turned off.
     */
    public int invokeFrom;
    public String titleName;
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String path = null;
            if (safeIntent.getData() != null) {
                path = safeIntent.getData().getPath();
            }
            String actionStr = safeIntent.getAction();
            // Broadcasts are dropped when no fragment was built, since there is nothing to notify.
            if (path == null || actionStr == null || fragment == null) {
                return;
            }
            if (Intent.ACTION_MEDIA_MOUNTED.equals(actionStr)) {
                try {
                    if (safeIntent.getBooleanExtra("filemanager.flag", false)) {
                        return;
                    }
                } catch (Exception e) {
                    FileLog.e("SelectBoxOrPathActivity", "intent getBooleanExtra");
                }
                // Mount leads to onPreLoad unless "filemanager.flag" is set, and unmount leads to
                // onPostLoad.
                fragment.onPreLoad();
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(actionStr)) {
                fragment.onPostLoad();
            }
        }
    };

    @Override
    public boolean allowVerifyOnResume() {
        FileLog.i("SelectBoxOrPathActivity", "isNeedVerify mInvokeFrom=" + invokeFrom);
        // For example, invokeFrom 6 or 7 returns false, and any other value returns true.
        return !(invokeFrom == 6
            || invokeFrom == 7);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustPadding(findViewById(ResourceIds.local_file_content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() does not stop this method, so super.onCreate and the setup below still run even
        // when the stack is empty.
        if (StrongBoxBaseActivity.ActivityStack.getInstance().isEmpty()) {
            FileLog.i("SelectBoxOrPathActivity", "finish activity");
            finish();
        }
        super.onCreate(savedInstanceState);
        initData();
        initView();
        registerMediaReceiver();
        // Cleared again in onDestroy, so the window stays secure for exactly this activity's
        // lifetime.
        CommonUtil.setSecureWindow(getWindow(), true);
    }

    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
        CommonUtil.setSecureWindow(getWindow(), false);
    }

    private void initData() {
        SafeIntent intent = new CloudSafeIntent(getIntent());
        dataType = intent.getIntExtra("key_type", -1);
        invokeFrom = intent.getIntExtra("intent_key_from", 6);
        int boxState = StrongBoxManager.getInstance().getBoxState();
        FileLog.i("SelectBoxOrPathActivity", "initData:" + boxState);
        // Box states -1 and -2 turn verification off for this screen.
        skipVerify = (boxState == -1
            || boxState == -2);
        titleName = intent.getStringExtra("key_title_name");
    }

    private void initView() {
        setContentView(LayoutIds.box_get_local_file);
        final int contentId = ResourceIds.local_file_content;
        adjustPadding(findViewById(contentId));

        fragment = buildFragment(titleName);
        if (fragment != null) {
            fragment.setResultCallBack(this);
            // Unlike BoxSelectLocalFileActivity, no tag is used, and a new fragment is built on
            // every creation.
            getFragmentManager().beginTransaction().replace(contentId, fragment).commit();
        }
    }

    private SelectBaseFragment buildFragment(String title) {
        switch (dataType) {
            case 0 :
                return SelectBoxFragment.newInstance(dataType, title);
            case 1 :
                return SelectPathFragment.newInstance(dataType, title);
            // Any "key_type" other than 0 or 1 (including the default -1) leaves the container
            // empty, and fragment stays null.
            default:
                return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (AppInfo2.interceptKeyDown(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            isBack = fragment.keybackPressed(0);
        }

        // Escape is handled as a home press: if the fragment doesn't consume it, the activity
        // closes; otherwise it still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && fragment != null) {
            if (!fragment.keybackPressed(2)) {
                finish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        if (isBack) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDownForBack() {
        boolean isBack = false;
        if (fragment != null) {
            isBack = fragment.keybackPressed(0);
        }
        if (isBack) {
            return true;
        }
        return super.onKeyDownForBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isBack = false;
        if (android.R.id.home == item.getItemId() && fragment != null) {
            isBack = fragment.keybackPressed(2);
        }

        if (isBack) {
            return true;
        }

        // A menu item other than home closes the activity and then falls through to the
        // superclass. For home, if the fragment didn't consume it, the activity closes only when a
        // fragment exists.
        if (android.R.id.home != item.getItemId()) {
            finish();

        } else if (fragment != null) {
            finish();
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(int type, int resultCode, Object data) {
        FileLog.i("SelectBoxOrPathActivity",
            "onResult type:" + type + " resultCode:" + resultCode);
        // A null selection with RESULT_OK still finishes, but reports RESULT_CANCELED; any other
        // result code leaves the activity open and unchanged.
        if (type == 0) {
            if (resultCode == RESULT_OK) {
                StrongBox strongBox = (StrongBox) data;
                if (strongBox != null) {
                    // The selection goes through the shared PendingState cache instead of the
                    // result intent, since setResult is called with a code only.
                    PendingState.getInstance().setCachedObject(strongBox);
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        } else if (type == 1) {
            if (resultCode == RESULT_OK) {
                PinnedFileItem pinnedFileItem = (PinnedFileItem) data;
                if (pinnedFileItem != null) {
                    PendingState.getInstance().setCachedObject(pinnedFileItem);
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        }
    }

    @Override
    public void showVerifyScreen() {
        if (!skipVerify) {
            super.showVerifyScreen();
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (fragment != null) {
            // After scrolling to the top, the fragment is also refreshed.
            fragment.onRefresh();
        }
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        // The lock applies only while this app is in the foreground and the caller kind permits
        // verification.
        if (isRunningForeground(this)) {
            if (allowVerifyOnResume()) {
                handleScreenOff();
            }
        }
    }
}
