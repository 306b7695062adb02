/*
 * Lets the user pick local files to add to the strong box. The "key_type" extra selects one of
 * several list, album or grid fragments, and the activity swaps them in the same container when
 * the fragment asks via onReplaceFragment. Back and home presses go to the current fragment first.
 * A media mount or unmount broadcast closes the screen, and onStartMove ends it with result code
 * 3.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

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

import app.common3.AppInfo2;

import app.filemodel.LocalFileItem;

public class BoxSelectLocalFileActivity extends StrongBoxBaseActivity
    implements FileOperationCallBack {
    /**
     * Always the fragment most recently committed to the content container, under the tag
     * "SelectLocalFileActivity".
     */
    public SelectLocalFileBaseFragment fragment = null;
    /**
     * Read from "key_type" with a default of -1. It is overwritten by onReplaceFragment, and any
     * value outside 0 to 4 yields no fragment.
     */
    public int dataType;
    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            String path = safeIntent.getData() != null ? safeIntent.getData().getPath() : null;
            String actionStr = safeIntent.getAction();
            // Broadcasts without a data path or action are ignored.
            if (path != null && actionStr != null) {
                FileLog.i("SelectLocalFileActivity", "onReceive ACTION_MEDIA_MOUNTED");
                if (Intent.ACTION_MEDIA_MOUNTED.equals(actionStr)) {
                    try {
                        // A mount broadcast marked with "filemanager.flag" leaves the screen open;
                        // if that extra can't be read, the error is logged and the screen still
                        // closes.
                        if (safeIntent.getBooleanExtra("filemanager.flag", false)) {
                            return;
                        }
                    } catch (Exception e) {
                        FileLog.e("SelectLocalFileActivity", "intent getBooleanExtra");
                    }
                    finish();
                } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(actionStr)) {
                    // Unmounting storage also closes the screen, since the listed files may no
                    // longer be there.
                    finish();
                }
            }
        }
    };

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar == null) {
            mActionBar = getActionBar();
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView(savedInstanceState);
        registerMediaReceiver();
    }

    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file: URI, and without this data scheme the filter would not
        // match them.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after unregistering, so a second onDestroy does not unregister
        // twice.
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }

    private void initData() {
        Intent intent = new CloudSafeIntent(getIntent());
        dataType = intent.getIntExtra("key_type", -1);
    }

    private void initView(Bundle savedInstanceState) {
        setContentView(LayoutIds.box_get_local_file);
        final int contentId = ResourceIds.local_file_content;
        // Only logs the layout color; the cast requires the container's background to be a
        // ColorDrawable.
        logBackgroundColor(contentId);

        // After recreation, the fragment restored by the FragmentManager is found by tag and
        // reused instead of a new one being built.
        if (savedInstanceState != null) {
            FileLog.i("SelectLocalFileActivity", "savedInstanceState != null");
            fragment = (SelectLocalFileBaseFragment) getFragmentManager()
                .findFragmentByTag("SelectLocalFileActivity");
        }
        if (fragment == null) {
            fragment = buildFragment(null);
        }
        if (fragment != null) {
            fragment.setActivityCallBack(this);
            getFragmentManager().beginTransaction().replace(contentId, fragment,
                "SelectLocalFileActivity").commit();
        }

        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(this);
        }
    }

    private void logBackgroundColor(int contentId) {
        View view = findViewById(contentId);
        if (view != null) {
            ColorDrawable layoutColor = (ColorDrawable) view.getBackground();
            if (layoutColor != null) {
                FileLog.i("SelectLocalFileActivity", layoutColor.getColor() + "getColor");
            }
        }
    }

    /**
     * BuildFragment
     *
     * @param path folderPath
     * @return fragment
     */
    private SelectLocalFileBaseFragment buildFragment(String path) {
        FileLog.i("SelectLocalFileActivity", "buildFragment mDataType:" + dataType);
        SelectLocalFileBaseFragment fragmentTemp = null;
        // Types 0, 1 and 3 share the list fragment without a path, 2 gives the album list, and
        // only 4 uses the path, for a grid. For example, onReplaceFragment(4, folder) builds a
        // grid for the folder's name, while any other type ignores it.
        if (dataType == 0 || dataType == 1) {
            fragmentTemp = SelectLocalFileListFragment.newInstance(dataType, null);
        } else if (dataType == 2) {
            return SelectLocalAlbumListFragment.newInstance(dataType);
        } else if (dataType == 3) {
            fragmentTemp = SelectLocalFileListFragment.newInstance(dataType, null);
        } else if (dataType == 4) {
            return SelectLocalFileGridFragment.newInstance(dataType, path);
        }
        return fragmentTemp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (AppInfo2.interceptKeyDown(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            // Code 0 marks a back key press and 2 a home press, so the fragment can, for example,
            // leave a sub-folder before the activity itself closes.
            isBack = fragment.keybackPressed(0);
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

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReplaceFragment(int type, LocalFileItem folderFileItem) {

        // dataType is updated before building, because buildFragment chooses the fragment from
        // this field.
        dataType = type;
        SelectLocalFileBaseFragment fragmentTemp;
        if (folderFileItem != null) {
            fragmentTemp = buildFragment(folderFileItem.getName());
            if (fragmentTemp != null) {
                // The parent folder is set only when one is given, so a null item rebuilds the top
                // level of the chosen type.
                fragmentTemp.setParentFolderFile(folderFileItem);
            }
        } else {
            fragmentTemp = buildFragment(null);
        }
        if (fragmentTemp != null) {
            fragmentTemp.setActivityCallBack(this);
            getFragmentManager().beginTransaction().replace(
                ResourceIds.local_file_content, fragmentTemp, "SelectLocalFileActivity").commit();
            // The field is replaced only after a successful commit; an unknown type keeps the old
            // fragment in place.
            fragment = fragmentTemp;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(this);
        }
    }

    @Override
    public void onStartMove() {
        FileLog.i("SelectLocalFileActivity", "onStartMove");
        // Result code 3 tells the caller that a move has started.
        setResult(3);
        finish();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (fragment != null) {
            fragment.setViewScroll();
        }
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        // The lock is applied only when this activity is itself on top.
        if (BoxSelectLocalFileActivity.class.getName().equals(getTopActivityClassName())) {
            handleScreenOff();
        }
    }
}
