/*
 * Loads thumbnails for a run of visible item views off the UI thread. For each of the first
 * getTotalNum children of the parameter's view, it pairs a FrameLayout child with the adapter item
 * at position + j, tags its icon with the file path and passes both to
 * AdapterHandlerHelper.getThumbnail.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.ExceParam;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ExceCurThumbnailThread implements Runnable {
    private static final String TAG = "ExceCurThumbnailThread";

    private final ExceParam exceParm;

    public ExceCurThumbnailThread(ExceParam exceParm) {
        this.exceParm = exceParm;
    }

    @Override
    public void run() {
        try {
            // Child j matches adapter item position + j, so position must be the adapter index of
            // the first child: position 20 and j 3 pair child 3 with item 23.
            for (int j = 0; j < exceParm.getTotalNum(); j++) {
                if (exceParm.getView() != null) {
                    View child = exceParm.getView().getChildAt(j);
                    if (child == null || !(child instanceof FrameLayout)) {
                        continue;
                    }

                    FrameLayout itemFrame = (FrameLayout) child;
                    HwImageView fileIcon = (HwImageView) ViewUtil.findViewById(itemFrame, R.id.file_icon);
                    View videoView = ViewUtil.findViewById(itemFrame, R.id.rel_video);
                    if (exceParm.getAdapter() != null) {
                        FileCache data = (FileCache) exceParm.getAdapter().getItem(exceParm.getPosition() + j);
                        if (data == null) {
                            continue;
                        }
                        if (data.getFilePath() == null) {
                            continue;
                        }
                        if (fileIcon != null) {
                            // fileIcon may be null; getThumbnail still gets the call, with a null
                            // icon.
                            fileIcon.setTag(data.getFilePath());
                        }

                        AdapterHandlerHelper.getThumbnail(data.getFilePath(), fileIcon, exceParm.getPosition() + j, data, videoView);
                    }
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "Exception error");
        }
    }
}
