/*
 * Hosts the label editing fragment and passes key presses to it before deciding whether to close.
 * onCreate sets the layout and creates the fragment, then attachEditFragment records which page
 * the user came from and shows the fragment. Back and escape, whether they come from keys or from
 * dealBackInvoked, let the fragment see a back event and then always finish the screen.
 */
package com.hihonor.honorcloud.view.activity.label;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.view.fragment.recent.label.LabelEditFragment;

import app.log3.FileLog;

import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.common3.AppInfo2;

/**
 * Activity hosting the label edit fragment.
 */
public class LabelEditActivity extends HiDiskBackBaseActivity {

    /**
     * Tag of this class
     */
    public final String tag = "LabelEditActivity";

    /**
     * FragmentManager instance of this class
     */
    public FragmentManager fragmentManager;

    /**
     * Label edit fragment instance
     */
    public LabelEditFragment editFragment;

    /**
     * initialze the cotent
     */
    private void initContent() {
        // The layout is set before the transaction so the content container exists when the
        // fragment is placed.
        setContentView(LayoutIds.label_edit_content);
        editFragment = new LabelEditFragment();
    }

    private void attachEditFragment() {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 标记是从哪个页面进入到标签编辑页面
        mPickFrom = new CloudSafeIntent(getIntent())
                .getStringExtra("key_pick_from");
        // initContent always creates the fragment first, so this branch only matters if
        // attachEditFragment runs on its own.
        if (null == editFragment) {
            editFragment = new LabelEditFragment();
        }
        transaction.replace(ResourceIds.content, editFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private boolean onKeyDownForBack() {
        // A synthetic back key-down lets the fragment run the same back handling as a real key
        // press; the screen then closes whatever the fragment does, and true is always returned.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        editFragment.onKeyEventDown(KeyEvent.KEYCODE_BACK, keyEvent);
        finish();
        return true;
    }

    @Override
    public void dealBackInvoked() {
        onKeyDownForBack();
        super.dealBackInvoked();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContent();
        attachEditFragment();
        // The transaction commits asynchronously, so the saved state is set as arguments before
        // the fragment is attached.
        if (savedInstanceState != null) {
            editFragment.setArguments(savedInstanceState);
        }
        FileLog.debug(tag, "onCreate End");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLog.debug(tag, "onDestroy End");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepted keys never reach the fragment. Every other key is passed to it, its result
        // is ignored, and then back and escape close the screen.
        if (AppInfo2.shouldInterceptKey(keyCode)) {
            return true;
        }
        // 回退处理逻辑从此重载函数里面开始搞
        editFragment.onKeyEventDown(keyCode, event);
        //直接点击返回键逻辑处理
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            // Back and Escape close the activity after the fragment has seen the key. Other keys
            // go on to the default handling.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        setWindowBgAttribute();
    }
}
