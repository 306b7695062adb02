/*
 * Applies category counts and refresh commands to a category view held by weak reference.
 * handleMessage first offers each message to dispatchCategoryCount, which handles codes 0 to 7 and
 * 31 as indexes into the view's name arrays. Only unmatched codes reach dispatchCommand, which
 * maps fixed codes to view actions such as querying data, resetting storage, refreshing the title,
 * invalidating the menu and updating progress. Any exception raised while dispatching is caught
 * and logged, so one failing message does not stop later ones.
 */
package app.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.log3.FileLog;
import app.res3.StringResources;

public class RefreshCategoryHandler extends Handler {

    public WeakReference<ICategoryView> viewRef;

    public RefreshCategoryHandler(ICategoryView view) {
        viewRef = new WeakReference<ICategoryView>(view);
    }

    /**
     * Returns false for codes it does not own, so the caller falls through to dispatchCommand. For
     * a count code, msg.what is also the array index: code 3 sets the count for
     * getCategoryConbinationTextName()[3] to msg.obj, and applies the same index to the landscape
     * array when that array is non-empty.
     */
    public final boolean dispatchCategoryCount(Message msg, ICategoryView view) {
        boolean isMatched = true;
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Each array is used only when it is non-null and non-empty. Portrait and
                // landscape arrays are updated independently, so either one may be absent.
                if (view.getCategoryConbinationTextName() != null && view.getCategoryConbinationTextName().length > 0) {
                    view.setCategoryCounts(view.getCategoryConbinationTextName()[msg.what], msg.obj);
                }
                if (view.getCategoryConbinationTextNameLand() != null
                        && view.getCategoryConbinationTextNameLand().length > 0) {
                    view.setCategoryCounts(view.getCategoryConbinationTextNameLand()[msg.what], msg.obj);
                }
                break;
            // Code 31 reads entry 31 of each array, so it relies on arrays that have at least 32
            // entries.
            case 31:
                if (view.getCategoryConbinationTextName() != null && view.getCategoryConbinationTextName().length > 0) {
                    view.setCategoryCounts(view.getCategoryConbinationTextName()[msg.what], msg.obj);
                }
                if (view.getCategoryConbinationTextNameLand() != null
                        && view.getCategoryConbinationTextNameLand().length > 0) {
                    view.setCategoryCounts(view.getCategoryConbinationTextNameLand()[msg.what], msg.obj);
                }
                break;
            default:
                isMatched = false;
                break;
        }

        return isMatched;
    }

    /**
     * Marks the view initialised. When the recent category index is 0, isInMultiModel() is false
     * and an adapter exists, it also selects all items in the adapter. The msg argument is not
     * read.
     */
    public final void handleDelayedResume(Message msg, ICategoryView view) {
        if (!view.getIsInitialed()) {
            view.setIsInitialed(true);
        }
        if (view.getRecentCategoryTypeIndex() == 0) {
            if (!view.isInMultiModel() && view.getmAdapter() != null) {
                view.getmAdapter().setSelectAll(true);
                FileLog.debug("RefreshCategoryHandler", "handleDelayOnresume setIsListView false");
            }
        }
    }

    /**
     * Rebuilds the action bar from the image category string and the upload flag in
     * ConfigConstants, then redraws the image set adapter if one exists.
     */
    public final void refreshTitle(ICategoryView view) {
        view.initActionBar(view.getCurrActivity().getString(StringResources.image_category),
                ConfigConstants.isFromUpload());
        if (view.getImagesSetAdapter() != null) {
            view.getImagesSetAdapter().notifyDataSetChanged();
        }
    }

    public final void dispatchCommand(Message msg, ICategoryView view) {
        switch (msg.what) {
            case 4101:
                view.queryQuickAccessData();
                handleDelayedResume(msg, view);
                break;
            case 23:
                // reSetStorage receives true for code 23. Code 4102 passes false after first
                // querying the file counts.
                view.reSetStorage(true);
                break;
            case 4112:
                view.clearRecentlyDelete();
                break;
            case 4102:
                view.queryFileCounts();
                view.reSetStorage(false);
                break;
            case 4098:
                refreshTitle(view);
                break;
            case 4099:
                invalidateMenu(msg, view);
                break;
            case 4106:
                view.handleOpenSpecialCatetory();
                break;
            case 4105:
                updateProgress(msg, view);
                break;
            case 4104:
                view.restoreRecentlyDelete((String) msg.obj);
                break;
            case 4113:
                view.restoreInternalStorage();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public final void updateProgress(Message msg, ICategoryView view) {
        if (null == msg.obj) {
            return;
        }
        if (null == view) {
            return;
        }
        HashMap progressMap = (HashMap) msg.obj;
        if (view.isAdded()) {
            view.updateProgressBar(progressMap);
        }
    }

    /**
     * Asks the activity to rebuild its options menu, and does nothing when the view has no current
     * activity.
     */
    public final void invalidateMenu(Message msg, ICategoryView view) {
        Activity currActivity = view.getCurrActivity();
        if (null != currActivity) {
            currActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ICategoryView view = null;
        if (null != viewRef) {
            view = viewRef.get();
        }
        if (null == view) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        // An exception from either dispatcher, such as a wrong payload type in a cast, is logged
        // and that message is dropped.
        try {
            if (!dispatchCategoryCount(msg, view)) {
                dispatchCommand(msg, view);
            }
        } catch (Exception e) {
            FileLog.error("RefreshCategoryHandler", "RefreshCategoryHandler handleMessage exception.");
        }

    }

}
