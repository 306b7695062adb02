/*
 * Decides whether the cloud storage page accepts an in-app drag. On drop, it asks the
 * DragActionListener to cut and paste the dragged files into the page's current folder, then
 * reports the move. At DRAG_STARTED the verdict comes from the clip label and the fragment's
 * mCurrFolder. At DROP, the fragment state and FileListManager's current path are checked again.
 */
package app.drag;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import java.io.File;

import app.report.ReportParamCache;
import app.util3.ReportUtil;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.util.UriUtils;

/**
 * 拖拽监听（云空间）
 * <p>
 * 处理文件在云空间页面的拖放操作，包括移动
 */
public class StorageDragListener implements View.OnDragListener {
    private static final String TAG = "DragStorageRecyclerViewListener";

    public DragActionListener listener;

    public StorageFragment fragment;

    /**
     * 构造函数
     * <p>
     * 初始化拖拽监听器
     * </p>
     *
     * @param fragment 云空间碎片
     * @param listener 拖拽监听器
     */
    public StorageDragListener(StorageFragment fragment, DragActionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * 拖拽事件处理
     * <p>
     * 处理拖拽事件，确定是否允许在当前云空间路径放置项目
     * </p>
     *
     * @param v          拖拽目标视图
     * @param dragEvent  拖拽事件
     * @return true 如果允许放置，否则为false
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // Accepted only for an in-app drag with a fragment and a current folder whose path does
        // not contain ConfigConstants.n(); returning false stops further events for this drag.
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            String label = "";
            ClipDescription clipDescription = dragEvent.getClipDescription();
            if (clipDescription != null && clipDescription.getLabel() != null) {
                label = clipDescription.getLabel().toString();
            }

            if (UriUtils.fromSelfTag.equals(label) && fragment != null) {
                File currFolder = fragment.mCurrFolder;
                if (currFolder == null || currFolder.getPath() == null
                        || currFolder.getPath().contains(ConfigConstants.n())) {
                    return false;
                }
            } else {
                return false;
            }

            return true;
        } else if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // FileListManager's current path is compared with the target folder; the drop is
            // refused during multi-select mode, when there is no current path, or when both paths
            // are the same folder.
            String targetPath = FileListManager.getInstance().getCurrentPath();
            if (fragment == null || fragment.mIsInMultiMode || targetPath == null
                    || targetPath.equals(fragment.mCurrFolder.getPath())) {
                FileLog.info(TAG, "SomeThing is null or path equals mCurrFolder.path");
                return false;
            }

            if (listener != null) {
                listener.doCutPasteInDrag(fragment.mCurrFolder);
            }

            // Item count for the report; 0 when FileListManager holds no list.
            int selectNum = 0;
            if (FileListManager.getInstance().getFileList() != null) {
                selectNum = FileListManager.getInstance().getFileList().size();
            }

            // Reports operate 1 with the source type that CommonUtil derives from the target
            // folder path.
            ReportUtil.reportFileOperate(ReportParamCache.getInstance().getParam(990360078)
                    .put("type", 1)
                    .put("selectednum", selectNum)
                    .put("operate", 1)
                    .put("path", CommonUtil.getPathSourceType(fragment.mCurrFolder.getPath())));
        }
        // A DROP that passes the checks, and every action other than STARTED, returns true.
        return true;
    }
}
