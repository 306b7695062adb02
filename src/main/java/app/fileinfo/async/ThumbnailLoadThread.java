/*
 * Runnable that refreshes the thumbnails of on-screen list rows from a ListViewState, handing each
 * row's icon view, video layout and adapter item to FileDisplayHelper.
 */
package app.fileinfo.async;

import android.view.View;
import android.widget.FrameLayout;

import app.file2.FileDisplayHelper;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.ResourceIds;
import app.view.ViewUtil;
import filecache.ListViewState;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Reloads thumbnails for the first getVisibleCount() list children. Child i is paired with the
 * adapter item at getFirstVisible() + i. Any exception ends the whole pass and is only logged.
 */
public class ThumbnailLoadThread implements Runnable {
    public final ListViewState listState;

    public ThumbnailLoadThread(ListViewState listState) {
        this.listState = listState;
    }

    @Override
    public void run() {
        try {
            // The visible count, list view and adapter are read again on every pass of the loop,
            // so a change made during the pass applies from the next child on.
            for (int i = 0; i < listState.getVisibleCount(); i++) {
                if (listState.getListView() != null) {
                    View listRootView = listState.getListView().getChildAt(i);
                    if (listRootView != null) {
                        // Only FrameLayout rows are handled; other child types are skipped without
                        // loading.
                        if (listRootView instanceof FrameLayout) {
                            FrameLayout rootView = (FrameLayout) listRootView;
                            HwImageView fileIcon = (HwImageView) ViewUtil.findChildView(
                                    rootView, ResourceIds.file_icon);
                            View videoLayout = ViewUtil.findChildView(rootView,
                                    ResourceIds.rel_video);
                            if (listState.getAdapter() != null) {
                                FileCache item = (FileCache) listState.getAdapter().getItem(
                                        listState.getFirstVisible() + i);
                                // A null fileIcon still goes to loadThumbnailDefault; only the
                                // tagging step is skipped. Example: with first visible 20, child 3
                                // is loaded as position 23.
                                if (item != null && item.getFilePath() != null) {
                                    if (fileIcon != null) {
                                        fileIcon.setTag(item.getFilePath());
                                    }
                                    FileDisplayHelper.loadThumbnailDefault(item.getFilePath(), fileIcon,
                                            listState.getFirstVisible() + i,
                                            item,
                                            videoLayout);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileLog.error("ExceCurThumbnailThread", "Exception error");
        }
    }
}
