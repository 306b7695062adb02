/*
 * Applies refresh messages to a category view held through a weak reference. Codes 0–7 and 31 are
 * category-count updates handled by handleCategory. Every other code goes to handleRefresh, which
 * maps it to calls on the view such as resetting storage, restoring recently deleted items,
 * rebuilding the menu or updating storage progress bars. Any Exception thrown while handling is
 * logged and dropped, so it does not reach the Looper. Once the view has been collected, all
 * pending messages are removed.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RefreshCategoryHandler extends Handler {

    private static final String TAG = "RefreshCategoryHandler";

    private static final int REFRESH_RECYCLEVIEW = 23;

    private static final int REFRESH_INVALIDATE = 4098;

    private static final int REFRESH_MENU = 4099;

    private static final int REFRESH_QUICK_ACCESS = 4101;

    private static final int REFRESH_EXTERNAL_STORAGE = 4102;

    private static final int REFRESH_RECENTLY_DELETE = 4104;

    private static final int REFRESH_ALL_STORAGE = 4105;

    private static final int ENTER_MULTI_SPECIAL_CATEGORY = 4106;

    private static final int REFRESH_CLEAR_RECENTLY_DELETE = 4112;

    private static final int REFRESH_INTERNAL_STORAGE = 4113;

    private WeakReference<ICategoryView> mFragment;

    public RefreshCategoryHandler(ICategoryView fragment) {
        mFragment = new WeakReference<ICategoryView>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ICategoryView fragment = mFragment == null ? null : mFragment.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        try {
            // Count codes stop here; handleRefresh sees only the other codes.
            if (handleCategory(msg, fragment)) {
                return;
            }
            handleRefresh(msg, fragment);
        } catch (Exception e) {
            FilesLogger.e(TAG,"RefreshCategoryHandler handleMessage exception.");
        }
    }

    private void handleRefresh(Message msg, ICategoryView fragment) {
        switch (msg.what) {
            case REFRESH_RECYCLEVIEW:
                fragment.reSetStorage(true);
                break;
            case REFRESH_INTERNAL_STORAGE:
                fragment.restoreInternalStorage();
                break;
            case REFRESH_MENU:
                handleRefreshMenu(msg, fragment);
                break;
            // Re-queries file counts before resetting storage with false, whereas
            // REFRESH_RECYCLEVIEW passes true.
            case REFRESH_EXTERNAL_STORAGE:
                fragment.queryFileCounts();
                fragment.reSetStorage(false);
                break;
            case REFRESH_RECENTLY_DELETE:
                fragment.restoreRecentlyDelete((String) msg.obj);
                break;
            case REFRESH_CLEAR_RECENTLY_DELETE:
                fragment.clearRecentlyDelete();
                break;
            case REFRESH_QUICK_ACCESS:
                fragment.queryQuickAccessData();
                handleDelayOnResume(msg, fragment);
                break;
            case REFRESH_ALL_STORAGE:
                handleRefreshAllStorage(msg, fragment);
                break;
            case REFRESH_INVALIDATE:
                handleInvalidate(fragment);
                break;
            case ENTER_MULTI_SPECIAL_CATEGORY:
                fragment.handleOpenSpecialCatetory();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for a count code even when neither array is available, so the message is still
     * treated as consumed. Example: msg.what 3 takes element 3 of the portrait names and sets that
     * view's count to msg.obj; the landscape array, if present, gets the same value.
     */
    private boolean handleCategory(Message msg, ICategoryView fragment) {
        // message codes are indices into the category text name arrays
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 31:
                // A null or empty array is skipped. Otherwise msg.what is the index, so code 31
                // needs at least 32 entries, or the exception is caught and logged in
                // handleMessage.
                if (fragment.getCategoryConbinationTextName() != null
                    && fragment.getCategoryConbinationTextName().length > 0) {
                    String viewName = fragment.getCategoryConbinationTextName()[msg.what];
                    fragment.setCategoryCounts(viewName, msg.obj);
                }

                if (fragment.getCategoryConbinationTextNameLand() != null
                    && fragment.getCategoryConbinationTextNameLand().length > 0) {
                    String viewName = fragment.getCategoryConbinationTextNameLand()[msg.what];
                    fragment.setCategoryCounts(viewName, msg.obj);
                }

                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Resets the action bar title to the image-category string with the upload flag from
     * ConfigConstants, then redraws the image-set adapter if there is one.
     */
    private void handleInvalidate(ICategoryView fragment) {
        String title = fragment.getCurrActivity().getString(R.string.image_category);
        fragment.initActionBar(title, ConfigConstants.isFromUpload());
        if (fragment.getImagesSetAdapter() != null) {
            fragment.getImagesSetAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the options menu through the activity; skipped when the view has no current
     * activity.
     */
    private void handleRefreshMenu(Message msg, ICategoryView fragment) {
        Activity mActivity = fragment.getCurrActivity();
        if (mActivity != null) {
            mActivity.invalidateOptionsMenu();
        }
    }

    /**
     * Marks the view initialized the first time. It switches the adapter out of list view only
     * when the recent category index is 0, the view is not in multi mode and an adapter exists.
     */
    private void handleDelayOnResume(Message msg, ICategoryView fragment) {
        if (!fragment.getIsInitialed()) {
            fragment.setIsInitialed(true);
        }
        if (fragment.getRecentCategoryTypeIndex() == 0 && !fragment.isInMultiModel()
            && fragment.getmAdapter() != null) {
            fragment.getmAdapter().setIsListView(false);
            FilesLogger.d(TAG, "handleDelayOnresume setIsListView false");
        }
    }

    /**
     * msg.obj must be a HashMap; the progress bar is updated only while the fragment is added, and
     * a null obj is ignored.
     */
    private void handleRefreshAllStorage(Message msg, ICategoryView fragment) {
        if (msg.obj != null && fragment != null) {
            HashMap extMap = (HashMap) msg.obj;
            if (fragment.isAdded()) {
                fragment.updateProgressBar(extMap);
            }
        }
    }

}
