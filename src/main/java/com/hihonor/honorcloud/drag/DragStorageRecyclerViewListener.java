/*
 * Acts as the drag listener on the storage fragment's recycler view. It accepts only in-app file
 * drags, and only while the current folder is not under the samba root. On a drop it passes the
 * cut-paste into the current folder to the DragActionListener and then reports the drop.
 */
package com.hihonor.honorcloud.drag;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

/**
 * 功能描述:
 * 拖拽存储Recycler View
 *
 */
public class DragStorageRecyclerViewListener implements View.OnDragListener {
    private static final String TAG = "DragStorageRecyclerViewListener";

    /**
     * 页面
     */
    private StorageFragment mFragment;

    /**
     * 拖拽监听器
     */
    private DragActionListener mActionListener;

    /**
     * 拖拽存储Recycler View
     *
     * @param fragment        fragment
     * @param actionListener actionListener
     */
    public DragStorageRecyclerViewListener(StorageFragment fragment, DragActionListener actionListener) {
        this.mFragment = fragment;
        this.mActionListener = actionListener;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        // Returning false here opts the view out of this drag, so it gets no later events,
        // including the drop.
        if (action == DragEvent.ACTION_DRAG_STARTED) {
            ClipDescription clipDescription = dragEvent.getClipDescription();
            if (clipDescription != null && clipDescription.getLabel() != null) {
                String label = clipDescription.getLabel().toString();
                if (DragConstants.CLIP_LABEL.equals(label) && mFragment != null && mFragment.mCurrFolder != null && mFragment.mCurrFolder.getPath() != null) {
                    // A current folder path that contains the samba root refuses the drag. Any
                    // other path accepts it.
                    return !mFragment.mCurrFolder.getPath().contains(ConfigConstants.getUiSambaRoot());
                }
            }
            return false;
        } else if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // The drop is refused in three cases: when the source folder of the cut is unknown,
            // when it equals the current folder, or when the fragment is in multi-select mode.
            // Nothing is pasted or reported in those cases.
            String path = User.getInstance().getSrcFolderForCut();
            if (mFragment == null || mFragment.mIsInMultiMode || path == null || path.equals(mFragment.mCurrFolder.getPath())) {
                FilesLogger.i(TAG, "SomeThing is null or path equals mCurrFolder.path");
                return false;
            }
            if (mActionListener != null) {
                // The move itself is left to the action listener. With no listener, the drop is
                // still reported and returns true.
                mActionListener.doCutPasteInDrag(mFragment.mCurrFolder);
            }
            // selectednum falls back to 0 when the User selection list is null.
            int selectedNum = User.getInstance().getFileList() != null ? User.getInstance().getFileList().size() : 0;
            ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078).
                    putParam("type", 1).
                    putParam("selectednum", selectedNum).
                    putParam("operate", 1).
                    putParam("path", CommonUtil.getDropPathType(mFragment.mCurrFolder.getPath())));
        }
        // Every other action returns true, including location, entered, exited and ended, as does
        // an accepted drop.
        return true;
    }
}
