/*
 * Hosts a child fragment for picking local files, and picks the list, album or grid fragment from
 * the "key_type" argument kept in dataType. The child calls back through FileOperationCallBack:
 * onReplaceFragment swaps in a new child, for example when opening a folder, onStartMove finishes
 * and later sets result 3, and onCancel finishes. A receiver for media mount and unmount
 * broadcasts on file URIs closes the screen, and it is registered when the view is built and
 * unregistered in onDestroy. Key events and the home button are passed on to the current child.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.FileOperationCallBack;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectLocalAlbumListFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectLocalFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectLocalFileGridFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.SelectLocalFileListFragment;

import app.util3.HiDiskCommonUtil;

import app.log3.FileLog;

import app.res3.ResourceIds;
import app.res3.LayoutIds;

import app.filemodel.LocalFileItem;

public class StrongBoxSelectLocalFileFragmentProxy extends StrongBoxBaseFragmentProxy implements FileOperationCallBack {
    /**
     * Set from the "key_type" argument in onCreate, where -1 is used when the key is missing, and
     * changed by onReplaceFragment. Values other than 0 to 4 give no fragment.
     */
    public int dataType;

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        if (StrongBoxSelectLocalFileFragmentProxy.class.getName().equals(getTopFragmentName())) {
            onScreenOff();
        }
    }

    /**
     * The child now shown; it is replaced together with the child manager's fragment under the
     * same tag.
     */
    public SelectLocalFileBaseFragment contentFragment;

    /**
     * Ignores broadcasts without a data path or action. Unmount always finishes. Mount finishes
     * unless the extra "filemanager.flag" is true. The info log says mounted whichever action
     * arrived.
     */
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String data = null;
            if (safeIntent.getData() != null) {
                data = safeIntent.getData().getPath();
            }
            String action = safeIntent.getAction();
            if (data == null || action == null) {
                return;
            }
            String tag = "SelectLocalFileActivity";
            FileLog.info(tag, "onReceive ACTION_MEDIA_MOUNTED");
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                boolean isReturn = false;
                try {
                    // A failed extra read is only logged and counts as false, so the screen still
                    // finishes.
                    isReturn = safeIntent.getBooleanExtra("filemanager.flag", false);
                } catch (Exception e) {
                    FileLog.error(tag, "intent getBooleanExtra");
                }
                if (isReturn) {
                    return;
                }
                finish();
                return;
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                finish();
                return;
            }
        }
    };

    /**
     * Runs from onCreate, before onContentViewCreated builds the child, so dataType is set first.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataType = arguments.getInt("key_type", -1);
        }
    }

    /**
     * Only logs the background color of the view with the given id, if that view and a background
     * exist.
     */
    public final void logBackgroundColor(int resId) {
        View view = mView.findViewById(resId);
        if (view != null) {
            ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
            if (colorDrawable != null) {
                int color = colorDrawable.getColor();
                FileLog.info("SelectLocalFileActivity", color + "getColor");
            }
        }
    }

    /**
     * Maps dataType to a fragment: 0, 1 and 3 give the list, 2 the album list, and 4 the grid,
     * which is the only one that uses name. Example: dataType 4 with name "Camera" gives a grid
     * for that name, while dataType -1 returns null.
     */
    public final SelectLocalFileBaseFragment buildFragment(String name) {
        SelectLocalFileBaseFragment fragment = null;
        FileLog.info("SelectLocalFileActivity", "buildFragment mDataType:" + dataType);
        switch (dataType) {
            case 0:
            case 1:
            case 3:
                fragment = SelectLocalFileListFragment.newInstance(dataType, null);
                break;
            case 2:
                fragment = SelectLocalAlbumListFragment.newInstance(dataType);
                break;
            case 4:
                fragment = SelectLocalFileGridFragment.newInstance(dataType, name);
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * After a restore, the child restored by the child manager is found by its tag and reused
     * instead of a second one being built. A new child is built only when none is found. The
     * callback is set on every path, and replace puts the child under the same tag.
     */
    public final void initContent(Bundle savedInstanceState) {
        int id = ResourceIds.local_file_content;
        logBackgroundColor(id);

        // create or recover fragment after system kill
        if (savedInstanceState != null) {
            FileLog.info("SelectLocalFileActivity", "savedInstanceState != null");
            contentFragment = (SelectLocalFileBaseFragment) getChildFragmentManager().findFragmentByTag(
                    "SelectLocalFileActivity");
        }
        if (contentFragment == null) {
            contentFragment = buildFragment(null);
        }

        if (contentFragment != null) {
            contentFragment.setActivityCallBack(this);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(id, contentFragment, "SelectLocalFileActivity").commit();
        }

        // The split action bar is set up here and again in onResume, whenever the feature is on.
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(mActivity);
            HiDiskCommonUtil.setSplitBarBackground(mActivity, getActionBar());
        }
    }

    /**
     * The argument is ignored; it always sets result 3.
     */
    public final void finishWithResult(Object o) {
        setResult(3);
    }

    public final void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount broadcasts carry file URIs, so without the file scheme the filter would not
        // match them.
        filter.addDataScheme("file");
        // Exported so that system media broadcasts can reach the receiver.
        mActivity.registerReceiver(mediaReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.box_get_local_file;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        initContent(savedInstanceState);
        registerMediaReceiver();
    }

    @Override
    public Fragment getCurrentFragment() {
        return contentFragment;
    }

    @Override
    public void onCancel() {
        finish(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after unregistering, so a second onDestroy does not unregister it
        // again.
        if (mediaReceiver != null) {
            mActivity.unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Key presses go straight to the current child, which decides whether they are consumed.
        return contentFragment.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return contentFragment.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the home button the child's keybackPressed(2) runs first. The event is consumed if
        // it returns true; otherwise the default handling runs.
        if (android.R.id.home == item.getItemId()) {
            if (contentFragment != null) {
                return contentFragment.keybackPressed(2) ? true : super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReplaceFragment(int type, LocalFileItem item) {
        SelectLocalFileBaseFragment fragment = null;
        dataType = type;
        if (item != null) {
            fragment = buildFragment(item.getName());
            if (fragment != null) {
                fragment.setParentFolderFile(item);
            }
        } else {
            fragment = buildFragment(null);
        }

        if (fragment != null) {
            fragment.setActivityCallBack(this);
            getChildFragmentManager().beginTransaction().replace(ResourceIds.local_file_content, fragment,
                "SelectLocalFileActivity").commit();
            contentFragment = fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(mActivity);
            HiDiskCommonUtil.setSplitBarBackground(mActivity, getActionBar());
        }
    }

    /**
     * Finishes right away; the delayed task then sets result 3 through finishWithResult.
     */
    @Override
    public void onStartMove() {
        FileLog.info("SelectLocalFileActivity", "onStartMove");
        finish(true);
        startDelayTask(o -> {
            finishWithResult(o);
        });
    }

    /**
     * Besides the base scroll, the current child resets its own scroll position.
     */
    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (contentFragment != null) {
            contentFragment.setViewScroll();
        }
    }
}
