/*
 * Owns a single process-wide DetailsCardView and forwards requests to show, refresh, hide or reset
 * file details to it. createDetailsCard must run first: until it does, every other method except
 * hideDetailView logs a warning or returns quietly. initDetailsView then looks up the right-hand
 * container and the details container in the main view and binds them to the card, and
 * hideDetailView does nothing until those two containers have been found. refreshDetailView shows
 * a file only while the stored details switch is on.
 */
package app.details.card;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.details.OnTabDetailsCardListener;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.ResourceIds;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;

/**
 * 文件详情
 *
 */
public class DetailsManager {
    private static final String TAG = "MainPageInstance";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile DetailsManager sInstance;

    /**
     * 文件详情
     */
    public DetailsCardView mDetailsCardView;

    /**
     * 文件详情容器
     */
    public FrameLayout mRightLayout;
    /**
     * 文件详细容器
     */
    public LinearLayout mDetailContent;

    /**
     * getInstance
     */
    public static DetailsManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (DetailsManager.class) {
                if (sInstance == null) {
                    sInstance = new DetailsManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 隐藏详情展示
     */
    public void hideDetailView() {
        if (mRightLayout == null || mDetailContent == null) {
            FileLog.warn(TAG, "hideDetailView mRightLayout or mDetailContent is null,return");
            return;
        }

        // Each container is checked and hidden on its own, so a state where only one of them was
        // visible is still fully cleared.
        if (mRightLayout.getVisibility() == View.VISIBLE) {
            mRightLayout.setVisibility(View.GONE);
        }

        if (mDetailContent.getVisibility() == View.VISIBLE) {
            mDetailContent.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化文件详情展示
     */
    public void initDetailsView(Activity activity, View mainView) {
        // The lookups below only run for a FileManager activity with an existing card; on any
        // early return the previously found containers stay as they were.
        if (activity == null || mainView == null) {
            FileLog.warn(TAG, "initDetailsView activity or mainView is null,return");
            return;
        }
        if (!(activity instanceof FileManager)) {
            FileLog.warn(TAG, "initDetailsView activity is not FileManager,return");
            return;
        }

        if (mDetailsCardView == null) {
            FileLog.warn(TAG, "initDetailsView mDetailsCardView is null,return");
            return;
        }
        // These two fields are what hideDetailView later hides.
        mRightLayout = ViewUtil.findChildView(mainView, ResourceIds.right_parent_container);
        mDetailContent = ViewUtil.findChildView(mainView, ResourceIds.file_details_container);
        mDetailsCardView.bindViews(activity, mRightLayout, mDetailContent);
    }

    /**
     * showDetailsBubble
     */
    public void showDetailsBubble(Activity activity, View mainView) {
        if (mDetailsCardView == null) {
            FileLog.warn(TAG, "isShowDetailsBubbleView mDetailsCardView is null,return");
            return;
        }
        mDetailsCardView.postShow(activity, mainView);
    }

    /**
     * 设置监听器
     */
    public void setDetailsListener(OnTabDetailsCardListener tabDetailListener, boolean isDetailsSwitchOn) {
        // Outside split mode nothing is registered, and unlike the other guards this return logs
        // nothing.
        if (mDetailsCardView == null || !LayoutUtils.splitModeEnabled) {
            return;
        }
        mDetailsCardView.setListener(tabDetailListener);
        // The listener is set first, then a notification carrying the current switch state is
        // scheduled for it.
        mDetailsCardView.scheduleNotify(tabDetailListener, isDetailsSwitchOn);
    }

    /**
     * 刷新详情展示
     */
    public void refreshDetailView(Activity activity, FileCache curFile, int position, Fragment fragment) {
        if (mDetailsCardView == null) {
            FileLog.warn(TAG, "refreshDetailView mDetailsCardView is null,return");
            return;
        }

        if (activity == null || curFile == null) {
            FileLog.warn(TAG, "refreshDetailView activity or fileCache is null,return");
            return;
        }

        // Reads the stored details switch with false as the default, so details stay hidden until
        // the switch has been turned on.
        if (!DetailsCardPrefs.getDetailsSwitchState(activity, false)) {
            FileLog.warn(TAG, "refreshDetailView isSwitch false,return");
            return;
        }

        // Tells the card whether the file comes from the recently deleted list; a null fragment
        // counts as not.
        boolean isRecycleView = fragment instanceof RecentlyDeletedFragment;
        mDetailsCardView.show(activity, curFile, position, isRecycleView);
    }

    /**
     * 重设展示
     */
    public void resetMode() {
        if (mDetailsCardView == null) {
            FileLog.warn(TAG, "resetMode mDetailsCardView is null,return");
            return;
        }
        mDetailsCardView.dismissAll();
    }

    /**
     * 创建文件详情
     */
    public void createDetailsCard(OnTabDetailsCardListener tabDetailListener) {
        // Each call replaces any earlier card, and the new one is not bound to containers until
        // initDetailsView runs again.
        mDetailsCardView = new DetailsCardView();
        mDetailsCardView.setListener(tabDetailListener);
    }

    /**
     * showStartDetailDialog
     */
    public void showStartDetailDialog(Activity activity) {
        if (mDetailsCardView == null) {
            FileLog.warn(TAG, "showStartDetailDialog mDetailsCardView is null,return");
            return;
        }
        mDetailsCardView.showDialog(activity);
    }

    /**
     * 更新文件位置
     */
    public void updateFilePosition(int position) {
        if (mDetailsCardView == null) {
            FileLog.warn(TAG, "updateFilePosition mDetailsCardView is null,return");
            return;
        }
        mDetailsCardView.setPosition(position);
    }
}
