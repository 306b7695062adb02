/*
 * Handles drag events over the breadcrumb path panel of a storage fragment; each entry is a text
 * view whose id is used as a path level. Resting on an entry for more than 300 ms opens that
 * level's path pop-up. A drop resolves the entry to a folder path, then either cut-pastes into it
 * or passes the drag data to the base class for import. Virtual path levels refuse both the pop-up
 * and drops, and the whole drag is declined at its start while the current folder lies under the
 * Samba root.
 */
package com.hihonor.honorcloud.drag;

import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;

public class DragPathPaneListener extends DragBaseListener {

    private static final String TAG = "DragPathPaneListener";

    private StorageFragment mFragment;

    /**
     * Time in ms of the last enter, exit or pop-up. It starts at 0 so the first location event
     * starts the clock.
     */
    private long mLastTime = 0;

    private String label = "";

    private ArrayList<FileCache> mSourceList = new ArrayList<>();

    public DragPathPaneListener(StorageFragment fragment, HiDiskBaseActivity activity) {
        super(activity);
        mFragment = fragment;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Unknown actions return false. Enter, exit and end break out of the switch and return
        // true.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return doActionStart(event);

            case DragEvent.ACTION_DRAG_LOCATION:
                return doActionLocation(view);

            case DragEvent.ACTION_DRAG_ENTERED:
                mLastTime = System.currentTimeMillis();
                changeBackground(view, true);
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                mLastTime = System.currentTimeMillis();
                changeBackground(view, false);
                break;

            case DragEvent.ACTION_DROP:
                return doActionDrop(event, view);

            case DragEvent.ACTION_DRAG_ENDED:
                changeBackground(view, false);
                break;

            default: {
                return false;
            }
        }

        return true;
    }

    /**
     * Returning false here tells Android to send this view no further events for the current drag.
     * That happens when the current folder path contains the Samba root. An unknown fragment or
     * folder accepts the drag.
     */
    private boolean doActionStart(DragEvent event) {
        ClipDescription description = event.getClipDescription();
        label = "";
        if (description != null && description.getLabel() != null) {
            label = description.getLabel().toString();
        }

        if (mFragment == null || mFragment.mCurrFolder == null || mFragment.mCurrFolder.getPath() == null) {
            return true;
        }

        return !mFragment.mCurrFolder.getPath().contains(ConfigConstants.getUiSambaRoot());
    }

    private boolean doActionLocation(View view) {
        if (mLastTime == 0) {
            mLastTime = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();
        long dif = currentTime - mLastTime;

        // Only text entries of the path panel react to hovering; other views just keep receiving
        // events.
        if (!(view instanceof HwTextView)) {
            return true;
        }

        // Example: entered at t=1000. An event at 1200 does nothing; at 1350 the pop-up for this
        // level opens and the clock restarts.
        if (mFragment != null && dif > 300) {
            int id = view.getId();
            if (mFragment.mPathPanel.getFolderPathFromLevel(id) != null &&
                    mFragment.mPathPanel.getFolderPathFromLevel(id).isVirtualPath()) {
                // A virtual level returns false without restarting the clock, so it is checked
                // again on each later event.
                return false;
            }
            mFragment.changePathPopWindow(view);
            mLastTime = System.currentTimeMillis();
        }

        return true;
    }

    private boolean doActionDrop(DragEvent event, View view) {
        FilesLogger.i(TAG, "doActionDrop begin.");
        changeBackground(view, false);

        // Dropping on a virtual path level shows a toast and is refused.
        if (view instanceof HwTextView) {
            if (mFragment != null && mFragment.getActivity() != null) {
                int id = view.getId();
                if (mFragment.mPathPanel.getFolderPathFromLevel(id) != null &&
                        mFragment.mPathPanel.getFolderPathFromLevel(id).isVirtualPath()) {
                    Toast toast = Toast.makeText(mFragment.getActivity(), mFragment.getActivity()
                            .getString(R.string.folder_cannot_drag_file), Toast.LENGTH_SHORT);
                    toast.show();
                    return false; // 虚拟路径下不支持拖拽文件
                }
            }
        }

        // If the start event carried no label, the drop event's description is tried as a
        // fallback.
        if (label.equals("")) {
            ClipDescription description = event.getClipDescription();
            if (description != null && description.getLabel() != null) {
                label = description.getLabel().toString();
            }
        }

        try {
            if (mFragment == null) {
                return false;
            }

            // The drop is refused when the entry maps to no path or to the folder already shown,
            // since that would move files into their own folder.
            String targetPath = mFragment.getCurrentFilePath(view);
            if (targetPath == null) {
                return false;
            }

            if (targetPath.equals(mFragment.getCurrFolderPath())) {
                return false;
            }

            // A matching cut label moves the files already chosen in-app into the target. The
            // report counts User's file list, or 0 when that list is null.
            if (label.equals(DragConstants.CLIP_LABEL)) {
                //剪切
                mFragment.doCutPasteInDrag(new File(targetPath));
                int selectedSize = User.getInstance().getFileList() == null ? 0 : User.getInstance().getFileList().size();
                ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078)
                        .putParam("type", 1)
                        .putParam("selectednum", selectedSize)
                        .putParam("operate", 2)
                        .putParam("path", CommonUtil.getDropPathType(targetPath)));
            } else {
                ReportParamManager.getInstance().getReportParam(990360078).putParam("operate", 2);
                // Any other label is parsed by getDataFromDragDrop for this target, and a null
                // result refuses the drop.
                mSourceList = getDataFromDragDrop(event, HiDiskCommonUtil.isPcCastMode(), label, targetPath, true);
                if (mSourceList == null) {
                    FilesLogger.i(TAG, "mSourceList == null");
                    return false;
                }

                // In multi-select mode, a windows-cast label cancels the mode only on its "end" or
                // "cancel" variants; any other label cancels it at once.
                if (mFragment != null && mFragment.mIsInMultiMode) {
                    if (label.contains("windowscast")) {
                        if (label.contains("windowscast end") || label.contains("windowscast cancel")) {
                            mFragment.cancelMultiMode();
                        }
                    } else {
                        mFragment.cancelMultiMode();
                    }
                }
                //处理数据
                ArrayList<FileCache> sourceList = new ArrayList<>(mSourceList);
                // dealDataFromDragDrop gets a copy of the list, with the target path wrapped in a
                // File.
                dealDataFromDragDrop(sourceList, label, HiDiskCommonUtil.isPcCastMode(), new File(targetPath));
            }

            // onDragEnd runs after either branch. Exceptions are logged and turn the drop into a
            // refusal.
            mFragment.onDragEnd();
            return true;
        } catch (Exception e) {
            FilesLogger.e(TAG, "doActionDrop Exception.");
            return false;
        }
    }


    /**
     * Uses the fragment's resources, and does nothing when the fragment or its resources are
     * missing. A drag shows the pressed background; leaving, dropping or ending restores the
     * selector.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void changeBackground(View view, boolean isDrag) {
        if (mFragment == null || mFragment.getRes() == null) {
            return;
        }

        if (isDrag) {
            view.setBackground(mFragment.getRes().getDrawable(R.drawable.category_item_bg_pressed));
            view.sendAccessibilityEvent(8);
        } else {
            view.setBackground(mFragment.getRes().getDrawable(R.drawable.left_right_icon_selector, null));
        }
    }

}
