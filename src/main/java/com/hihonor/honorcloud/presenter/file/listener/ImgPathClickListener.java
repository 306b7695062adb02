/*
 * Click handler for a path span that opens the storage screen at an item's location. onClick
 * reports the file suffix, then saves or resets the shared DialogManager state depending on
 * whether the item came from a dialog. It opens the storage activity for unlocked, shared or
 * search-launched items. Finally it dismisses a showing dialog and asks the context to leave
 * multi-select.
 */
package com.hihonor.honorcloud.presenter.file.listener;

import app.filecache.FileCache;

import android.content.Context;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.view.widget.SpanClickText;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import app.ui.DialogManager;
import app.filemanager.ui.FileDisplayUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

/**
 * 路径栏点击事件的监听
 */
public class ImgPathClickListener implements SpanClickText.ISpanClickListener {

    public Context context;

    public String currentPath;

    public FileCache item;

    public HnDialogInterface dialog;

    public ImgPathClickListener(Context context, String currentPath, FileCache item, HnDialogInterface dialog) {
        this.context = context;
        this.currentPath = currentPath;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // Does nothing at all when either the item or the context is null.
        if (item != null && context != null) {

            ReportUtil.reportSuffix(FileDisplayUtils.getFileExtension(item.getFileName()));

            // keep the dialog active so it can be restored after returning
            if (item.isFromDialog()) {
                DialogManager.getInstance().setActive(true);
                DialogManager.getInstance().setDialog(dialog);
            } else {
                DialogManager.getInstance().reset();
            }
            // A locked item opens only when it is shared or when the click comes from
            // SearchActivity.
            if (!item.isLocked() || item.isShared()
                    || context instanceof SearchActivity) {
                HiDiskCommonUtil.openStorageActivity(context, currentPath,
                        item.getFilePath());
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // The context ends multi-select only when it implements CancelMultiListener.
                if (context instanceof CancelMultiListener) {
                    ((CancelMultiListener) context).cancelMulti();
                }
            }
        }
    }

    public interface CancelMultiListener {
        /**
         * 隐藏进入多选模式
         */
        void cancelMulti();
    }
}
