/*
 * Hosts a box file browser screen for either an activity or a split-screen fragment proxy, and
 * places one file fragment into the layout. onInitData recovers any fragment already attached
 * under logTag and reads the data type from the intent. onViewCreated builds a fragment from that
 * type only when none was recovered, attaches the activity callback and commits it. The
 * pendingRefresh flag is set by request code 4 results, then read and cleared by the run helpers,
 * so results and later callbacks share it. Menu and result events this class does not handle go to
 * the caller's callbacks.
 */
package app.strongbox.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.honorcloud.base.inter.ThreeConsumer;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ActivityCallBack;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.common.mine.StrongBoxBaseCommon;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileBaseFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileGridFragment;
import com.hihonor.honorcloud.view.fragment.strongbox.BoxFileListFragment;

import java.io.File;
import java.util.function.Consumer;
import java.util.function.Function;

import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

public class BoxFileCommon extends StrongBoxBaseCommon {
    /**
     * Read from intent key "key_type", with -1 when the key is absent; buildFragment maps this
     * value to a fragment class.
     */
    public int dataType;
    /**
     * Set when a request code 4 result arrives; runIfNotSplitScreen reads it and
     * runAndResetRefresh clears it.
     */
    public boolean pendingRefresh;
    public BoxFileBaseFragment fileFragment;
    public ActivityCallBack activityCallBack;

    public BoxFileCommon(StrongBoxBaseActivity context, String logTag, ActivityCallBack callback) {
        super(context, logTag);
        activityCallBack = callback;
    }

    public BoxFileCommon(StrongBoxBaseFragmentProxy fragmentProxy, String logTag, ActivityCallBack callback) {
        super(fragmentProxy, logTag);
        activityCallBack = callback;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.boxl_file_activity;
    }

    /**
     * buildFragment switches on the stored value, so it reflects whatever this last read.
     */
    public final void readDataType() {
        dataType = getValueFromIntent("key_type", -1);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View container) {
        // A fragment recovered by tag in onInitData is reused, so a recreated screen does not get
        // a second instance.
        if (fileFragment == null) {
            fileFragment = buildFragment(null);
        }

        // buildFragment returns null for unmapped types, such as the -1 default, and then nothing
        // is attached.
        if (fileFragment != null) {
            fileFragment.setActivityCallBack(activityCallBack);
            FragmentManager manager = getFragmentManager();
            manager.beginTransaction().replace(ResourceIds.local_file_content, fileFragment, logTag).commit();
        }

        this.title = (String) getValueFromIntent("passwd");
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        View contentLayout = container.findViewById(ResourceIds.local_file_content_layout);
        adjustPadding(contentLayout);

        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(activity);
            HiDiskCommonUtil.setSplitBarBackground(activity, getActionBar());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Consumer afterCreate) {
        super.onCreate(savedInstanceState, afterCreate);
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // After recreation the fragment manager may still hold the fragment that was committed
            // with tag logTag; storing it here lets onViewCreated skip building a new one.
            fileFragment = (BoxFileBaseFragment) manager.findFragmentByTag(this.logTag);
        }
        readDataType();
    }

    public final BoxFileBaseFragment buildFragment(String path) {
        FileLog.info(logTag, "buildFragment mDataType:" + dataType);
        BoxFileBaseFragment fragment = null;
        // Types 2, 4 and 8 get a list fragment and type 1 gets a grid fragment. For example, the
        // absent-key default -1 falls to default and yields null. The path argument is not used.
        switch (dataType) {
            case 2:
            case 4:
            case 8:
                fragment = BoxFileListFragment.newInstance(dataType, null);
                break;
            case 1:
                fragment = BoxFileGridFragment.newInstance(dataType, null);
                break;
            default:
                break;
        }

        return fragment;
    }

    public BoxFileBaseFragment getFileFragment() {
        return fileFragment;
    }

    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data, final Consumer callbackSuccess, final ThreeConsumer<Integer, Integer, Intent> afterCheckActionResult) {
        FileLog.info(logTag, "requestCode= " + requestCode + ", resultCode=" + resultCode);
        // Code 2 closes the open file, clears the image cache at "<cacheDir>/.safebox_cache" and
        // runs the success callback. Code 4 only marks a refresh as pending. Every other code goes
        // to afterCheckActionResult.
        if (requestCode == 2) {
            fileFragment.closeFile();
            File cacheDir = activity.getCacheDir();
            if (null != cacheDir) {
                String path = cacheDir.getPath() + "/" + ".safebox_cache";
                fileFragment.clearBoxImageCache(path);
            } else {
                FileLog.error(logTag, "getCacheDir() == null");
            }
            runConsumer(callbackSuccess);
        } else if (requestCode == 4) {
            pendingRefresh = true;
        } else {
            afterCheckActionResult.accept(requestCode, resultCode, data);
        }
    }

    public void runIfNotSplitScreen(final Consumer action) {
        // The action is skipped only when a refresh is pending and isNotSplitScreen returns true;
        // in every other case it runs.
        if (!pendingRefresh || !this.isNotSplitScreen()) {
            runConsumer(action);
        }
    }

    public void refreshContentLayout(final Configuration configuration) {
        View contentLayout = activity.getWindow().getDecorView().findViewById(ResourceIds.local_file_content_layout);
        adjustPadding(contentLayout);
    }

    public void runCallback(final Consumer callback) {
        runConsumer(callback);
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean handleHomeOption(final MenuItem item, final Function<MenuItem, Boolean> callback) {
        // For home, the fragment gets the first chance through keybackPressed(2). The caller's
        // callback decides when the fragment does not consume the event or no fragment exists.
        // Other items go straight to the callback.
        if (android.R.id.home == item.getItemId()) {
            if (fileFragment != null) {
                boolean handled = fileFragment.keybackPressed(2);
                if (!handled) {
                    return callback.apply(item).booleanValue();
                } else {
                    return true;
                }
            }
        } else {
            return callback.apply(item).booleanValue();
        }
        return callback.apply(item).booleanValue();
    }

    public void runCallbackOnly(final Consumer callback) {
        runConsumer(callback);
    }

    public void runAndResetRefresh(final Consumer callback) {
        runConsumer(callback);
        // The flag is cleared after the callback, so the callback itself still sees the pending
        // state.
        pendingRefresh = false;
    }

    public void runAndScrollView(final Consumer callback) {
        runConsumer(callback);
        if (fileFragment != null) {
            fileFragment.setViewScroll();
        }
    }
}
