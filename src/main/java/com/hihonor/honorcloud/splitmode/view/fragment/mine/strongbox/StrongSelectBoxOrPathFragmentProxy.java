/*
 * Hosts a child fragment that lets the user pick either a strongbox (type 0) or a path (type 1),
 * as chosen by the fragment arguments, and hands the pick back through PendingState. initData
 * reads the type, caller code and title and derives noPassword from the box state.
 * addSelectFragment then builds the child and registers this proxy as its ResultCallBack. A media
 * mount/unmount receiver is registered with the content view and removed in onDestroy. Key events,
 * the up button and scroll-to-top are passed to the child.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ResultCallBack;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectBaseFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectBoxFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectPathFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxBaseFragment;

import app.filemodel.PinnedFileItem;

import app.log3.FileLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.ui2.LayoutUtils;
import app.util3.ActionBarUtils;

import storage.PendingState;
import storage.StrongBox;

import strongbox.StrongBoxManager;

/**
 * 选择机密箱或目录的界面
 */
public class StrongSelectBoxOrPathFragmentProxy extends StrongBoxBaseFragmentProxy implements ResultCallBack {

    private static final String TAG = "StrongSelectBoxOrPathFragmentProxy";

    /**
     * Defaults to 6 when the key is missing; the values 6 and 7 turn off auto-verify.
     */
    public int invokeFrom;
    public SelectBaseFragment selectFragment;
    public String title;
    /**
     * Stays 0 without arguments, but becomes -1 when arguments lack the key; any value other than
     * 0 or 1 creates no child fragment.
     */
    public int type = 0;

    /**
     * True for box state -1 or -2, and in that case goToVerify does nothing.
     */
    public boolean noPassword;//是否设置了密码

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("key_type", -1);
            invokeFrom = args.getInt("intent_key_from", 6);
            title = args.getString("key_title_name");
        }
        int boxState = StrongBoxManager.getInstance().getBoxState();
        FileLog.info(TAG, "initData:" + boxState);
        if (boxState == -1
                || boxState == -2) {
            noPassword = true;
        } else {
            noPassword = false;
        }
    }

    private void addSelectFragment(View view) {
        selectFragment = createSelectFragment(title);
        if (selectFragment != null) {
            selectFragment.setResultCallBack(StrongSelectBoxOrPathFragmentProxy.this);
            FragmentManager fm = getChildFragmentManager();
            // The child is placed in the local_file_content container; with no child, key handling
            // below returns false.
            fm.beginTransaction().add(ResourceIds.local_file_content, selectFragment).commit();
        }
    }

    /**
     * register receiver to receive mounted action
     */
    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file URI, and a filter without a data scheme would not match
        // intents that carry data.
        filter.addDataScheme("file");
        // Registered as exported so system broadcasts can reach it; onDestroy unregisters it and
        // clears the field.
        getActivity().registerReceiver(mediaReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * 机密箱选择文件时不需要校验。
     */
    @Override
    public boolean shouldAutoVerify() {
        FileLog.info(TAG, "isNeedVerify mInvokeFrom=" + invokeFrom);
        // Picking from callers 6 or 7 skips verification, e.g. no arguments leave invokeFrom at 6,
        // so this returns false.
        if ((invokeFrom == 6) || (invokeFrom == 7)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void goToVerify() {
        if (!noPassword) {
            super.goToVerify();
        }
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // The screen-off handling runs only when the app is in the foreground and auto-verify
        // applies.
        if (isRunningForeground(getContext()) && shouldAutoVerify()) {
            onScreenOff();
        }
    }

    public final SelectBaseFragment createSelectFragment(String title) {
        SelectBaseFragment fragment;
        switch (type) {
            case 0:
                fragment = SelectBoxFragment.newInstance(type, title);
                break;
            case 1:
                fragment = SelectPathFragment.newInstance(type, title);
                break;

            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.box_get_local_file;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View rootView) {
        initData();
        addSelectFragment(rootView);
        registerMediaReceiver();
    }

    @Override
    public int getBackFragmentCount() {
        int boxState = StrongBoxManager.getInstance().getBoxState();
        // When picking a box with no password set, back removes two fragments, e.g. type 0 with
        // state -2 gives 2; type 1 always gives 1.
        if (type == 0 &&
                (boxState == -1 || boxState == -2)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LayoutUtils.isFoldableLayout()) {
            ActionBarUtils.setAppbarBackgroundCard(getActionBar(), mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaReceiver != null) {
            getActivity().unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Back and Escape go to the base handler; other keys go to the child, and return false
        // when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            return super.eventKeyBackDown(event);
        } else {
            if (selectFragment == null) {
                FileLog.warn(TAG, "onKeyDown return mCurSelectFragment is null");
                return false;
            }
            return selectFragment.onKeyEventDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (selectFragment == null) {
            FileLog.warn(TAG, "onKeyUp return mCurSelectFragment is null");
            return false;
        }
        return selectFragment.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The child gets the first chance at the up button through keybackPressed(2); if it
            // does not consume it, this screen finishes, and any other menu item finishes as well.
            StrongBoxBaseFragment curFrgament = selectFragment;
            if (curFrgament != null) {
                if (curFrgament.keybackPressed(2)) {
                    return true;
                }
                finish();
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(int resResultType, int resultCode, Object resultObj) {
        FileLog.info(TAG, "onResult type :" + resResultType + " resultCode:" + resultCode);
        // Result type 0 carries a StrongBox and type 1 a PinnedFileItem; a result code other than
        // RESULT_OK leaves the screen open, while a null object sets RESULT_CANCELED and still
        // finishes.
        if (resResultType == 0) {
            if (resultCode == Activity.RESULT_OK) {
                StrongBox box = (StrongBox) resultObj;
                if (box != null) {
                    PendingState.getInstance().setCachedObject(box);
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        } else if (resResultType == 1) {
            if (resultCode == Activity.RESULT_OK) {
                PinnedFileItem pinnedPath = (PinnedFileItem) resultObj;
                if (pinnedPath != null) {
                    PendingState.getInstance().setCachedObject(pinnedPath);
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Scrolling to top also refreshes the child's content.
        if (selectFragment != null) {
            selectFragment.onRefresh();
        }
    }

    /**
     * only for receive media receiver
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String path = safeIntent.getData() != null ? safeIntent.getData().getPath() : null;
            final String action = safeIntent.getAction();
            // Broadcasts with no path or action, or that arrive when there is no child, are
            // ignored.
            if (path != null && action != null && selectFragment != null) {

                if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                    try {
                        // A mount broadcast flagged with filemanager.flag is skipped; if reading
                        // the extra throws, the error is logged and onPreLoad still runs.
                        if (safeIntent.getBooleanExtra("filemanager.flag", false)) {
                            return;
                        }
                    } catch (Exception e) {
                        FileLog.error(TAG, "intent getBooleanExtra");
                    }
                    selectFragment.onPreLoad();
                } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                    selectFragment.onPostLoad();
                }
            }
        }
    };
}
