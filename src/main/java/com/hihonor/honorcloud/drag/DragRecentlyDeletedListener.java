/*
 * Runs as the drop target for the recently-deleted entry in quick access. Files dragged from
 * within the app and dropped here are moved to recently deleted through DeleteUtil, and the drop
 * is reported. doActionStart captures the clip label, the user's selected file list and whether
 * any of those files has a samba path. Every later step is gated on those three fields: the enter
 * and exit highlight, and the drop itself. Location events scroll the fragment's list, at most
 * once per 200 ms.
 */
package com.hihonor.honorcloud.drag;

import android.app.Activity;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.util.DeleteUtil;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

public class DragRecentlyDeletedListener implements View.OnDragListener {
    private static final String TAG = "DragRecentlyDeletedListener";

    /**
     * This holds the clip label captured at drag start. It is only compared with
     * DragConstants.CLIP_LABEL, to tell an in-app file drag from any other drag.
     */
    private String label = "";

    /**
     * 记住最后一次处理onDrag事件的时间，滚动用
     */
    private long mLastTime = 0;

    /**
     * 页面
     */
    private PadBrowserFragment mFragment;

    /**
     * 快捷导航position
     */
    private int mPosition;

    /**
     * 被长按的view
     */
    private View mItemView;

    /**
     * 源文件列表
     */
    private ArrayList<FileCache> mSourceList = new ArrayList<>();

    /**
     * 适配器
     */
    private SlidePadAdapter mAdapter;

    /**
     * 是否包含samba
     */
    private boolean mHasSambaFile = false;

    /**
     * mPosition is this entry's index in quick access. changeBackground compares it with the
     * adapter's choose position.
     */
    public DragRecentlyDeletedListener(View view, PadBrowserFragment fragment, int position) {
        mItemView = view;
        mFragment = fragment;
        mPosition = position;
        if (mFragment != null) {
            mAdapter = mFragment.getQuickAccessAdapter();
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                doActionStart(dragEvent);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION: {
                doActionLocation(view, dragEvent);
                return true;
            }

            case DragEvent.ACTION_DRAG_ENTERED: {
                changeBackground(true);
                mLastTime = System.currentTimeMillis();
                // Exited returns the same as entered: true only for in-app file drags. Both events
                // also restart the scroll wait.
                return DragConstants.CLIP_LABEL.equals(label);
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                changeBackground(false);
                mLastTime = System.currentTimeMillis();
                return DragConstants.CLIP_LABEL.equals(label);
            }

            case DragEvent.ACTION_DROP: {
                return doActionDrop(dragEvent);
            }

            default:
                return false;
        }
    }

    /**
     * 开始拖拽
     *
     * @param dragEvent dragEvent
     */
    private void doActionStart(DragEvent dragEvent) {
        ClipDescription clipDescription = dragEvent.getClipDescription();
        // The label is reset on every start, so a drag with no description or no label leaves it
        // empty, and an empty label never matches CLIP_LABEL.
        label = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            label = clipDescription.getLabel().toString();
        }

        // A drag of anything other than an in-app file selection dims this entry to 0.38 alpha.
        if (!DragConstants.CLIP_LABEL.equals(label)) {
            mItemView.setAlpha(0.38f);
        }

        // The files are taken from the User selection, not from the ClipData. The drop later
        // deletes this same list.
        mSourceList = User.getInstance().getFileList();
        mHasSambaFile = hasSambaFile();
        // A single samba path makes this target inert for the whole drag: the entry is dimmed,
        // changeBackground returns early and doActionDrop returns false.
        if (mHasSambaFile) {
            mItemView.setAlpha(0.38f);
        }
    }

    /**
     * 拖拽点在View上部时，判断是否需要切换最近使用的数据
     *
     * @param view      view
     * @param dragEvent dragEvent
     */
    private void doActionLocation(View view, DragEvent dragEvent) {
        if (mLastTime == 0) {
            mLastTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        long waitTime = nowTime - mLastTime;
        // The scroll is tried only when more than 200 ms have passed since the last enter, exit or
        // scroll. For example, events at 150 ms and 250 ms after entering scroll only at 250, and
        // the next scroll waits until after 450.
        if (waitTime > 200) {
            scrollToPreOrNext(view, dragEvent);
            mLastTime = System.currentTimeMillis();
        }
    }

    /**
     * 拖拽结束
     *
     * @param dragEvent dragEvent
     */
    private boolean doActionDrop(DragEvent dragEvent) {
        // Both gates set at start must hold: the in-app label, and no samba file. Otherwise the
        // drop is refused with false.
        if (DragConstants.CLIP_LABEL.equals(label) && !mHasSambaFile) {
            FilesLogger.i(TAG, "doActionDrop begin.");
            // The hover highlight is cleared first, whether or not the delete below happens.
            changeBackground(false);
            try {
                if (mSourceList == null) {
                    FilesLogger.i(TAG, "mSourceList == null.");
                    return false;
                }

                // The delete runs only when the fragment nested two levels down through
                // getCurrentFragment is a FileListFragment. In any other case nothing is deleted,
                // yet the drop still returns true.
                if (mFragment != null && mFragment.getCurrentFragment() != null && mFragment.getCurrentFragment().getCurrentFragment() != null) {
                    if (mFragment.getCurrentFragment().getCurrentFragment() instanceof FileListFragment) {

                        FileListFragment currFragment = (FileListFragment) mFragment.getCurrentFragment().getCurrentFragment();
                        // DeleteUtil moves the dragged list to recently deleted, with the current
                        // list fragment passed in. The call goes through
                        // ThreadUtils.runOnUiThread.
                        ThreadUtils.runOnUiThread(() -> DeleteUtil.getInstance().deleteToRecentlyDeleted(currFragment, mSourceList));

                        // The report gives the dragged file count as selectednum, with operate 6
                        // and path 0.
                        ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078).
                                putParam("type", 1).
                                putParam("selectednum", mSourceList.size()).
                                putParam("operate", 6).
                                putParam("path", 0));
                    }
                }

                return true;
            } catch (Exception e) {
                FilesLogger.e(TAG, "doActionDrop Exception.");
            }
        }

        return false;
    }

    /**
     * 拖进退出View时，切换文件所属背景
     *
     * @param flag flag
     */
    private void changeBackground(boolean flag) {
        // Highlighting is skipped with no fragment, for drags from outside the app, and for drags
        // that include a samba file.
        if (mFragment == null || !DragConstants.CLIP_LABEL.equals(label) || mHasSambaFile) {
            return;
        }

        Activity activity = mFragment.getActivity();
        // The entry the adapter has chosen keeps its own background. For example, with this entry
        // at position 3 and a choose position of 3, enter and exit change nothing.
        if (activity != null && (mAdapter!= null && mAdapter.getChoosePosition() != mPosition)) {

            if (flag) {
                mItemView.setBackgroundDrawable(activity.getDrawable(R.drawable.toolbar_clean_pressed));
            } else {
                mItemView.setBackgroundDrawable(activity.getDrawable(R.drawable.pad_item_normal));
            }
        }
    }

    /**
     * 滑动切换上/下一项
     *
     * @param view view
     * @param dragEvent dragEvent
     */
    private void scrollToPreOrNext(View view, DragEvent dragEvent) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int y = 0;
        if (view.getParent() instanceof HwRecyclerView) {
            HwRecyclerView recyclerView = (HwRecyclerView) view.getParent();
            int[] recyclerViewLocation = new int[2];
            recyclerView.getLocationOnScreen(recyclerViewLocation);
            // This is the drag point's offset from the top of the parent list: the view's screen
            // top, plus the event y, minus the list's screen top. It stays 0 without an
            // HwRecyclerView parent, and then no scroll is requested.
            y = location[1] + (int) dragEvent.getY() - recyclerViewLocation[1];
        }

        if (mFragment != null && mFragment.getRecyclerView() != null) {
            if (y > 0) {
                FindViewUtils.scrollToPreOrNext(y, mFragment.getRecyclerView());
            }
        }
    }

    /**
     * This returns true at the first cache path that starts with the samba prefix. A null list, an
     * empty list or null paths all give false.
     */
    private boolean hasSambaFile() {
        if (mSourceList != null && !mSourceList.isEmpty()) {
            for (FileCache fileCache : mSourceList) {
                String path = fileCache.getCachePath();
                if (path != null && path.startsWith(PathConstants.UI_SAMBA_PREFIX)) {
                    return true;
                }
            }
        }

        return false;
    }
}
