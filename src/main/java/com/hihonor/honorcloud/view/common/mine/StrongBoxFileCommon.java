/*
 * Hosts one strongbox file-browsing fragment and forwards the host's lifecycle, menu and
 * activity-result events to it or to consumers supplied by the caller. setContentViewBefore must
 * run before init: it restores any fragment already attached under TAG and reads the "key_type"
 * extra, and init builds a list or grid fragment from that type only if none was restored. Most
 * lifecycle hooks just run the given consumer through runConsumer. mFlagSkipVerify is set by
 * request code 4 or onFlagSkipVerify and cleared in onResume. While it is set and the screen is
 * not split, onComebackForeGround skips its consumer.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.honorcloud.base.inter.ThreeConsumer;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ActivityCallBack;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileGridFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileListFragment;

import java.io.File;
import java.util.function.Consumer;
import java.util.function.Function;

public class StrongBoxFileCommon extends StrongBoxBaseCommon {
    /**
     * Fragment placed in local_file_content; it is either found again by TAG or built in init, and
     * it may stay null when the data type is unsupported.
     */
    private BoxFileBaseFragment mCurBoxFileFragment;

    /**
     * Value of the "key_type" extra, -1 when absent; it selects list versus grid in buildFragment.
     */
    private int mDataType;

    /**
     * Suppresses the consumer in onComebackForeGround until the next onResume clears it.
     */
    private boolean mFlagSkipVerify;
    private ActivityCallBack activityCallBack;

    public StrongBoxFileCommon(StrongBoxBaseActivity activity, String TAG, ActivityCallBack activityCallBack) {
        super(activity, TAG);
        this.activityCallBack = activityCallBack;
    }

    public StrongBoxFileCommon(StrongBoxBaseFragmentProxy fragmentProxy, String TAG, ActivityCallBack activityCallBack) {
        super(fragmentProxy, TAG);
        this.activityCallBack = activityCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Consumer setMenuForMainCommand) {
        super.onCreate(savedInstanceState, setMenuForMainCommand);
    }

    @Override
    protected void setContentViewBefore(Bundle savedInstanceState) {
        // Reusing a fragment the FragmentManager already restored under TAG keeps init from
        // stacking a second copy on top.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            mCurBoxFileFragment = (BoxFileBaseFragment) fragmentManager.findFragmentByTag(TAG);
        }
        // Must happen here, before init, because buildFragment reads mDataType; with the field
        // still 0 it would return null.
        initData();
    }

    @Override
    public void init( Bundle savedInstanceState, View view) {
        if (mCurBoxFileFragment == null) {
            mCurBoxFileFragment = buildFragment(null);
        }
        // When buildFragment returned null (unknown type), no fragment is attached and no callback
        // is set.
        if (mCurBoxFileFragment != null) {
            mCurBoxFileFragment.setActivityCallBack(activityCallBack);
            // Committing under TAG is what lets setContentViewBefore find this fragment again
            // after recreation.
            getFragmentManager().beginTransaction()
                    .replace(R.id.local_file_content, mCurBoxFileFragment, TAG)
                    .commit();
        }
        passwd = (String) getValueFromIntent("passwd");
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 设置手势导航区域白色
        HiDiskCommonUtil.setNavigationBarWhite(mActivity);
        if (HiDiskCommonUtil.isSportSplitToolbar()) {
            HiDiskCommonUtil.setSplitAppBarBackground(mActivity);
            HiDiskCommonUtil.setSplitAppBarBackground(mActivity, getActionBar());
        }
    }

    private void initData() {
        mDataType = (int) getValueFromIntent("key_type", -1);
    }

    private BoxFileBaseFragment buildFragment(String bucketPath) {
        FilesLogger.i(TAG, "buildFragment mDataType:" + mDataType);
        // Types 2, 4 and 8 get a list and type 1 gets a grid. For example key_type 4 gives
        // BoxFileListFragment.newInstance(4, null), while -1 or 3 falls through to null.
        switch (mDataType) {
            case 2:
            case 4:
            case 8:
                return BoxFileListFragment.newInstance(mDataType, null);
            case 1:
                return BoxFileGridFragment.newInstance(mDataType, null);
            default:
                break;
        }
        return null;
    }

    public void scrollToTop(Consumer setActionBarTitle) {
        runConsumer(setActionBarTitle);
        if (mCurBoxFileFragment !=null){
            mCurBoxFileFragment.setViewScroll();
        }
    }

    public void onComebackForeGround(Consumer setContentViewAfter) {
        // Both conditions are needed to skip: with the flag set but the screen split, the consumer
        // still runs.
        if (mFlagSkipVerify && isNotSplitScreen()) {
            return;
        }
        runConsumer(setContentViewAfter);
    }

    public void onDestroy(Consumer setContentViewAfter) {
        runConsumer(setContentViewAfter);
    }

    public void onPause(Consumer setContentViewAfter) {
        runConsumer(setContentViewAfter);
    }

    public void onResume(Consumer setContentViewAfter) {
        runConsumer(setContentViewAfter);
        // Cleared after the consumer, so a skip set by request code 4 lasts only until this
        // resume.
        mFlagSkipVerify = false;
    }

    public boolean onOptionsItemSelected(MenuItem item, Function<MenuItem, Boolean> function) {
        // The Up button is offered to the fragment first as keybackPressed(2); only when it
        // returns false does the caller's handler decide.
        if (android.R.id.home == item.getItemId() && mCurBoxFileFragment != null) {
            if (mCurBoxFileFragment.keybackPressed(2)) {
                return true;
            }
        }
        return function.apply(item);
    }

    public void onActivityResult(final int requestCode, final int resultCode,
                                 Intent data, Consumer setContentViewAfter,
                                 ThreeConsumer<Integer,Integer,Intent> onActivityResult) {
        FilesLogger.i(TAG, "requestCode= " + requestCode + ", resultCode=" + resultCode);
        // Request code 2 closes the open file and clears the image cache under
        // <cacheDir>/.safebox_cache, for example /data/.../cache/.safebox_cache, before running
        // the consumer; the cache step is logged and skipped when getCacheDir returns null.
        if (requestCode == 2) {
            mCurBoxFileFragment.closeFile();
            File cacheDirFile = mActivity.getCacheDir();
            if (cacheDirFile != null) {
                String cachePath = new StringBuilder(cacheDirFile.getPath()).append("/")
                        .append(".safebox_cache").toString();
                mCurBoxFileFragment.clearBoxImageCache(cachePath);
            } else {
                FilesLogger.e(TAG, "getCacheDir() == null");
            }
            runConsumer(setContentViewAfter);
        } else if(requestCode == 4){
            // Request code 4 only raises the skip flag; neither the consumer nor the fallback
            // handler runs.
            mFlagSkipVerify = true;
        }else {
            // Every other request code goes unchanged to the caller's handler.
            onActivityResult.accept(requestCode,resultCode,data);
        }
    }


    public void onFlagSkipVerify(boolean flag){
        mFlagSkipVerify = flag;
    }
    @Override
    public int getLayoutResourceId() {
        return R.layout.boxl_file_activity;
    }

    public BoxFileBaseFragment getCurBoxFileFragment() {
        return mCurBoxFileFragment;
    }
}
