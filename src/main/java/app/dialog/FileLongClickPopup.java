/*
 * Shows the long-press bubble menu for a list item after resetting the adapter's selection so that
 * only the pressed item is checked. showPopup and showPopupForItem handle FileCache and FileModel
 * items, showPopupForPosition shows a simpler menu, and showPopupForStrongbox handles box files.
 * Each entry point first returns false when the default view mode equals 273. The per-item path
 * clears the adapter selection, sets the inherited mode flags (largeItemMode, gridMode,
 * menuEnabled, recycleBinMode, searchMode), marks the item, and then hands the derived flags to
 * showMenuForItem in the base class.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.selection.SelectionTracker;

import app.filecache.FileCache;
import app.file2.FileHelper;
import app.filemodel.BoxFileInfo;
import app.cloudfile.FileModel;
import app.file4.FileTypeResolver;
import app.filepicker.ui.BoxImageAdapter;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.res3.StringResources;
import app.toast.ToastUtils;
import app.util3.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;

import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;

import java.io.File;

/**
 * 文件长按气泡
 */
public class FileLongClickPopup extends LongClickPopupWindowBase {
    public FileLongClickPopup(Context context) {
        super(context);
    }

    public FileLongClickPopup(Context context, boolean isRecycleBin) {
        super(context, isRecycleBin);
    }

    /**
     * Sets largeItemMode from the adapter's concrete type: always true for recent lists, the
     * select-all state for file lists, always false for search results, and the grid-mode setting
     * for any other adapter.
     */
    public final void updateSelectionMode(IMultiChoiceAdapter adapter) {
        if (adapter instanceof RecentBaseRecyclerAdapter) {
            largeItemMode = true;
        } else if (adapter instanceof FileListAdapter) {
            largeItemMode = ((FileListAdapter) adapter).isSelectAll();
        } else if (adapter instanceof SearchFileAdapter) {
            largeItemMode = false;
        } else {
            largeItemMode = HiDiskCommonUtil.isGridModeShown();
        }
    }

    public boolean showPopup(View view, Object data, IMultiChoiceAdapter adapter, int position) {
        // 模式为273时不响应长按
        if (CommonUtil.LongClickSetting.getDefaultViewMode() == 273) {
            return false;
        }
        return showPopupForItem(view, data, adapter, position);
    }

    /**
     * Returns true when a menu was shown or the event was consumed by the clone-path toast, and
     * false when input is invalid, the file is missing or the data type is unsupported.
     */
    public boolean showPopupForItem(View view, Object data, IMultiChoiceAdapter adapter, int position) {
        // 模式为273时不响应长按
        if (CommonUtil.LongClickSetting.getDefaultViewMode() == 273) {
            return false;
        }

        if (data == null || adapter == null || context == null || position < 0) {
            FileLog.error("LongClickPopupWindow", "data is null");
            return false;
        }

        // Unchecks every item and clears the selected data before the pressed item is marked, so
        // the menu acts on one item only.
        adapter.changeEachCheckedState(false);
        adapter.clearSelectedData();
        updateSelectionMode(adapter);

        gridMode = false;

        boolean isFile = false;
        boolean isFileIdEmpty = false;
        boolean hasDownload = false;

        boolean isCancel = false;

        // Local or cached file: takes a copy into currentFileInfo, then derives the menu flags
        // from the file itself.
        if (data instanceof FileCache) {
            FileCache selectedItem = (FileCache) data;
            gridMode = selectedItem.isFromDalneTia();

            currentFileInfo = new FileCache();
            currentFileInfo.copyFrom(selectedItem);
            if (selectedItem.isClonePath()) {
                ToastUtils.showResToastWithContext(context,
                        StringResources.hidisk_clone_path_operation_fail_toast, Toast.LENGTH_SHORT);
                // Clone paths only show a toast; returning true reports the press as handled even
                // though no menu appears.
                return true;
            }
            if (!checkFileExists(selectedItem)) {
                return false;
            }

            File file = selectedItem.getFile();
            isFile = selectedItem.isFile();
            isFileIdEmpty = TextUtils.isEmpty(selectedItem.getFileId());
            hasDownload = selectedItem.isDownloaded();

            selectedItem.setChecked(true);
            selectedItem.setPosition(position);
            currentFileInfo.setPosition(position);
            currentFileInfo.setChecked(true);

            String fileExt = HiDiskCommonUtil.getFileExtension(file);
            // The menu is disabled only for an "apk" extension, compared case-insensitively; a
            // file with no extension keeps it enabled.
            menuEnabled = TextUtils.isEmpty(fileExt) || !fileExt.equalsIgnoreCase("apk");
            recycleBinMode = selectedItem.isSambaFile();

            // Only a file whose extension is lower-case zip, rar or 7z gets the extract text;
            // directories and every other extension get the compress text.
            if (isFile && (fileExt.equals("zip") || fileExt.equals("rar") || fileExt.equals("7z"))) {
                setCompressText(StringResources.extract_to);
            } else {
                setCompressText(StringResources.compress);
            }

            MimeType operationState = FileTypeResolver.getOperationState(selectedItem.getFile());
            // The set-as menu shows for audio that can be a ringtone and for a usable image.
            if ((FileHelper.canSetRingtone(selectedItem) && operationState.isAudio())
                    || (FileHelper.isFileUsable(selectedItem) && operationState.isImage())) {
                isCancel = true;
            }
        } else if (data instanceof FileModel) {
            gridMode = true;
            FileModel selectedItem = (FileModel) data;
            fileCategoryInfo = selectedItem;
            selectedItem.setChecked(true);
            SelectionTracker.track(selectedItem);

            hasDownload = selectedItem.isDownloaded();
            isFile = !selectedItem.isCloudDirectory();
            isFileIdEmpty = TextUtils.isEmpty(selectedItem.getFileId());
        } else {
            return false;
        }

        // The adapter is told about the newly checked item before the menu opens, so the list
        // shows it as selected.
        adapter.updateChecked(data);
        return showMenuForItem(view, position, isCancel, isFile, hasDownload, isFileIdEmpty);
    }

    public boolean showPopupForPosition(View view, int position) {
        // 模式为273时不响应长按
        if (CommonUtil.LongClickSetting.getDefaultViewMode() == 273) {
            return false;
        }

        // Uses only the global grid-mode setting, because no adapter is passed in.
        boolean isGrid = HiDiskCommonUtil.isGridModeShown();
        largeItemMode = isGrid;
        return showSimpleMenuForItem(view, position);
    }

    public boolean showPopupForStrongbox(View view, BoxFileInfo item, AbsBoxFileViewAdapter adapter, int position) {
        // 模式为273时不响应长按
        if (CommonUtil.LongClickSetting.getDefaultViewMode() == 273) {
            return false;
        }

        adapter.setAllItemUnChecked();
        adapter.setItemChecked(position, true);

        searchMode = true;
        largeItemMode = adapter instanceof BoxImageAdapter;
        // Box files always pass fixed flags: isCancel false, isFile true, hasDownload true,
        // isFileIdEmpty false.
        return showMenuForItem(view, position, false, true, true, false);
    }
}
