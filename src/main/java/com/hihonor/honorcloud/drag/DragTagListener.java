/*
 * Runs as the drop target for a tag entry in quick access. Dropping in-app files sets this tag's
 * bit, bit number mPosition, in each file's label bitmask through LabelManager, with a limit of 8
 * tags per file. doActionStart captures the clip label and the user's file selection, and rules
 * out any drag that contains samba, SD card or USB files. Enter and exit toggle a highlight,
 * location events scroll the list at most once per 200 ms, and the ended event restores the
 * entry's alpha. Only the last file's addLabel call carries a handler. When that handler gets a
 * message with what 1, it calls the callback set through setLabelOperateCallBack, refreshes the
 * current browser fragment, shows a toast and reports the drop.
 */
package com.hihonor.honorcloud.drag;

import android.app.Activity;
import android.content.ClipDescription;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DragTagListener implements View.OnDragListener {
    private static final String TAG = "DragTagListener";

    /**
     * This holds the clip label from drag start, and is reset on every start. Only a value equal
     * to DragConstants.CLIP_LABEL enables the highlight and the drop.
     */
    private String label = "";

    /**
     * 记住最后一次处理onDrag事件的时间，滚动用
     */
    private long mLastTime = 0;

    /**
     * 是否包含samba
     */
    private boolean mHasSambaOrUdiskFile = false;

    /**
     * 页面
     */
    private PadBrowserFragment mFragment;

    /**
     * 页面
     */
    private FileManager mActivity;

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
     * 回调
     */
    private LabelSetConfirmHandler.LabelOperateCallBack labelOperateCallBack;

    /**
     * 适配器
     */
    private SlidePadAdapter mAdapter;

    /**
     * The activity supplies the toasts and their strings. mPosition chooses which bit of a file's
     * label mask this tag sets.
     */
    public DragTagListener(FileManager activity, View view, PadBrowserFragment fragment, int position) {
        mItemView = view;
        mFragment = fragment;
        mActivity = activity;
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
                // This returns true only for in-app file drags. It also highlights the entry and
                // restarts the scroll wait.
                return doActionEnter();
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                changeBackground(false);
                mLastTime = System.currentTimeMillis();
                return DragConstants.CLIP_LABEL.equals(label);
            }

            case DragEvent.ACTION_DROP: {
                return doActionDrop(dragEvent);
            }

            // The ended event resets the 0.38 alpha that doActionStart may have set, for both
            // refused and accepted drags.
            case DragEvent.ACTION_DRAG_ENDED:
                mItemView.setAlpha(1.0f);
                return false;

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
        label = "";
        if (clipDescription != null && clipDescription.getLabel() != null) {
            label = clipDescription.getLabel().toString();
        }

        if (!DragConstants.CLIP_LABEL.equals(label)) {
            mItemView.setAlpha(0.38f);
        }

        mSourceList = User.getInstance().getFileList();
        // Any file under the samba prefix, or in SD card or USB storage, makes the whole drag
        // unusable for tagging: the entry is dimmed, the highlight is skipped and the drop is
        // refused.
        mHasSambaOrUdiskFile = hasSambaOrUdiskFile();
        if (mHasSambaOrUdiskFile) {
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
        // A scroll is tried only when more than 200 ms have passed since the last enter, exit or
        // scroll. A zero timestamp first starts the wait.
        if (waitTime > 200) {
            scrollToPreOrNext(view, dragEvent);
            mLastTime = System.currentTimeMillis();
        }
    }

    private boolean doActionEnter() {
        changeBackground(true);
        mLastTime = System.currentTimeMillis();
        return DragConstants.CLIP_LABEL.equals(label);
    }


    /**
     * 拖拽结束
     *
     * @param dragEvent dragEvent
     */
    private boolean doActionDrop(DragEvent dragEvent) {
        // The drop needs an in-app label and no samba, SD card or USB file. Otherwise it returns
        // false.
        if (DragConstants.CLIP_LABEL.equals(label) && !mHasSambaOrUdiskFile) {
            FilesLogger.i(TAG, "doActionDrop begin.");
            changeBackground(false);
            try {
                if (mSourceList == null) {
                    FilesLogger.i(TAG, "mSourceList == null.");
                    return false;
                }

                // setTag catches its own exceptions, so once the list is non-null the drop returns
                // true even if tagging fails partway.
                setTag();
                return true;
            } catch (Exception e) {
                FilesLogger.e(TAG, "doActionDrop Exception.");
            }
        }

        return false;
    }

    private void setTag() {
        try {
            // The map goes from file path to that file's current tag bitmask. A path with no entry
            // counts as mask 0.
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            // length lets the loop single out the last file, the only one whose addLabel call gets
            // a handler.
            int length = mSourceList.size();
            boolean needShowToast = false;
            for (int i = 0; i < mSourceList.size(); i++) {
                FileCache mFileCache = mSourceList.get(i);
                Integer oldLabel = labelMap.getOrDefault(mFileCache.getFilePath(), 0);
                // This sets the tag's bit. For example, an old mask of 5 (bits 0 and 2) with
                // mPosition 3 gives 13. If the bit is already set, newLabel equals oldLabel.
                int newLabel = oldLabel | (1 << mPosition);

                // If the new mask would have more than 8 bits, the file keeps its old mask and the
                // limit toast is flagged. A file that already has 8 tags including this one is not
                // flagged, because the OR adds no bit.
                if (countLabel(newLabel) > 8) {
                    newLabel = oldLabel;
                    needShowToast = true;
                }

                // Every file except the last is sent with a null handler. Only the last result
                // therefore triggers the refresh, the success toast and the report.
                if (i < length - 1) {
                    LabelManager.getInstance().addLabel(mFileCache.getFile(), null, newLabel, oldLabel);
                } else {
                    // The flag is copied to an effectively final local so the anonymous Handler
                    // can read it. It includes the last file's own limit check.
                    boolean finalNeedShowToast = needShowToast;
                    // The handler is bound to the calling thread's looper, the thread that
                    // delivers drag events.
                    LabelManager.getInstance().addLabel(mFileCache.getFile(), new Handler(Looper.myLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            // Only a message with what 1 is acted on. Any other message just goes
                            // to the base handleMessage.
                            if (1 == msg.what) {
                                labelOperateCallBack.call(msg);
                                FileBrowserFragment currFragment = (FileBrowserFragment) mFragment.getCurrentFragment().getCurrentFragment();
                                if (currFragment != null) {
                                    if (currFragment instanceof StorageFragment) {
                                        // For a StorageFragment, a false result from
                                        // workBeforeToDrag ends the handling here: no refresh, no
                                        // toast and no report.
                                        if (!currFragment.workBeforeToDrag()) {
                                            return;
                                        }
                                    }
                                    currFragment.refresh();

                                    // The success toast is shown only when no file hit the limit.
                                    // Otherwise the limit toast after the loop is the one shown.
                                    if (!finalNeedShowToast) {
                                        Toast.makeText(mActivity, mActivity.getString(R.string.tag_added), Toast.LENGTH_SHORT).show();
                                    }

                                    ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078).
                                            putParam("type", 1).
                                            putParam("selectednum", mSourceList.size()).
                                            putParam("operate", 4).
                                            putParam("path", 0));
                                }
                            }
                        }
                    }, newLabel, oldLabel);
                }
            }

            // The limit toast is shown once after the loop, however many files hit the limit, and
            // uses a formatted 8 in its message.
            if (needShowToast) {
                Toast.makeText(mActivity, mActivity.getString(R.string.max_label_count_toast_info_message, NumberUtil.getNumberFormat(Integer.valueOf(8))), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "setTag Exception.");
        }
    }

    /**
     * The handler for the last file calls this callback on a what-1 result.
     */
    public void setLabelOperateCallBack(LabelSetConfirmHandler.LabelOperateCallBack labelOperateCallBack) {
        this.labelOperateCallBack = labelOperateCallBack;
    }

    /**
     * 拖进退出View时，切换文件所属背景
     *
     * @param flag flag
     */
    private void changeBackground(boolean flag) {
        if (mFragment == null || !DragConstants.CLIP_LABEL.equals(label) || mHasSambaOrUdiskFile) {
            return;
        }
        Activity activity = mFragment.getActivity();
        // This target has no choose-position check, unlike the recently-deleted entry, so the
        // entry highlights whenever an eligible drag hovers over it.
        if (activity != null && mAdapter != null) {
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
     * @param view      view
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
            // top, plus the event y, minus the list's screen top. For example, a view at 400, an
            // event y of 30 and a list at 250 give 180.
            y = location[1] + (int) dragEvent.getY() - recyclerViewLocation[1];
        }

        if (mFragment != null && mFragment.getRecyclerView() != null) {
            if (y > 0) {
                FindViewUtils.scrollToPreOrNext(y, mFragment.getRecyclerView());
            }
        }
    }

    /**
     * This returns true at the first non-null cache path that has the samba prefix or that
     * PathManager reports as SD card or USB storage. A null or empty list gives false.
     */
    private boolean hasSambaOrUdiskFile() {
        if (mSourceList != null && !mSourceList.isEmpty()) {
            for (FileCache fileCache : mSourceList) {
                String path = fileCache.getCachePath();
                if (path != null) {
                    if (path.startsWith(PathConstants.UI_SAMBA_PREFIX)) {
                        return true;
                    }

                    if (PathManager.getInstance().isInSdOrUdiskStorage(path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 统计标签位中被置位的个数
     */
    private int countLabel(int bitState) {
        // Counts the set bits by adding the low bit and shifting right until the value is zero.
        // For example, 13 gives 3. The unsigned shift brings in zeros, so a mask with bit 31 set
        // still reaches zero instead of filling with sign bits.
        int n = 0;
        while (bitState != 0) {
            n += bitState & 1;
            // 无符号右移
            bitState >>>= 1;
        }

        return n;
    }
}
