/*
 * Decides what happens when a list item is long-pressed, and sets up the selection state before
 * the base popup is shown. Both local entry points lead into showPopupWindowForLocalRightMenu.
 * That method resets the adapter's selection and records grid mode. It then copies flags from
 * either a FileCache or a FileModel into inherited fields and finally calls the inherited
 * showPopupWindow. The strongbox and recently-deleted entries set their own flags and call the
 * base methods directly. Every entry returns false without a popup when the long-click mode is
 * 273.
 */
package com.hihonor.honorcloud.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchAdapter;
import com.hihonor.honorcloud.view.adapter.strongbox.AbsBoxFileViewAdapter;
import com.hihonor.honorcloud.view.adapter.strongbox.BoxFileGridViewAdapter;
import com.hihonor.honorcloud.view.fragment.search.FileModelCache;

import java.io.File;

public class LongClickPopupWindow extends LongClickPopupWindowBase {
    private static final String TAG = "LongClickPopupWindow";

    public LongClickPopupWindow(Context context) {
        super(context);
    }

    public LongClickPopupWindow(Context context, boolean isDalneTia) {
        super(context, isDalneTia);
    }

    /**
     * Returns false in these cases: mode 273, a null argument or missing context, a negative
     * position, an unrecognised object type, or a local file that fails checkFileExist. A
     * clone-path file returns true with only a toast, so the caller still treats the press as
     * handled. Otherwise the base popup's result is returned.
     */
    public boolean showPopupWindowForLocalRightMenu(View clickView, Object object, IMultiChoiceAdapter multiAdapter,
                                                    int position) {
        if (CommonUtil.LongClickModeCfg.getLongClickMode() == 273) {
            return false;
        }
        if (object == null || multiAdapter == null || mContext == null || position < 0) {
            FilesLogger.e(TAG, "data is null");
            return false;
        }

        // Clearing every check and the selected data first means the pressed item, marked again by
        // updateChecked below, is the only selection.
        multiAdapter.changeEachCheckedState(false);
        multiAdapter.clearSelectedData();
        setIsShowGrid(multiAdapter);

        // Reset before branching. The FileCache branch overwrites it from isFromDalneTia, and the
        // FileModel branch sets it to true.
        mIsCloudFile = false;

        boolean isFileItem;
        boolean isFileIdEmpty;
        boolean isDownloadedItem;

        // Ends true for a FileCache only if it is audio that can be a ringtone, or an image usable
        // as wallpaper or contact photo. FileModel items force it to false.
        boolean isUseful = true;
        if (object instanceof FileCache) {
            FileCache fileItem = (FileCache) object;
            mIsCloudFile = fileItem.isFromDalneTia();
            // A separate copy is kept in mSelectFileCache, and both the copy and the original
            // later get the position and checked state.
            mSelectFileCache = new FileCache();
            mSelectFileCache.clone(fileItem);
            if (fileItem.isClonePath()) {
                // 如果点击的文件是分身空间，则弹出提示信息，并且不执行“重命名”、“移动到”、“分享”、“详细信息”等操作
                LocalCustomToast.showCommonToast(mContext, R.string.hidisk_clone_path_operation_fail_toast,
                        Toast.LENGTH_SHORT);
                return true;
            }
            // When checkFileExist reports false, the long press is reported as unhandled and
            // nothing is marked checked.
            if (!checkFileExist(fileItem)) {
                return false;
            }

            File file = fileItem.getFile();
            isFileItem = fileItem.isFile();
            isFileIdEmpty = TextUtils.isEmpty(fileItem.getFileId());
            isDownloadedItem = fileItem.isDownloaded();
            fileItem.setChecked(true);
            fileItem.setPosition(position);
            mSelectFileCache.setPosition(position);
            mSelectFileCache.setChecked(true);

            String extension = HiDiskCommonUtil.getExtension(file);
            // The comparison ignores case, so app.APK counts as an APK. An empty extension counts
            // as not an APK.
            mIsNotApk = TextUtils.isEmpty(extension) || !extension.equalsIgnoreCase("apk");
            mIsSambaFile = fileItem.isSambaFile();

            // This test is case-sensitive: backup.zip gets the extract-to label while backup.ZIP
            // gets the compress label.
            if (isFileItem
                    && (extension.equals("zip") || extension.equals("rar")
                    || extension.equals("7z"))) {
                changCompressMenuText(R.string.extract_to);
            } else {
                changCompressMenuText(R.string.compress);
            }
            MimeType mimeType = FileMimeTypeUtil.getMimeTypeObject(fileItem.getFile());
            isUseful =
                    (FileHelper.canSetRingtone(fileItem) && mimeType.isAudio()) || (FileHelper.canSetWallpaperAndContact(
                            fileItem) && mimeType.isImage());
        } else if (object instanceof FileModel) {
            mIsCloudFile = true;
            mSelectFileModel = (FileModel) object;
            mSelectFileModel.setChecked(true);
            // The cloud model is also registered with FileModelCache before the popup is built.
            FileModelCache.addTempFileModel(mSelectFileModel);
            isDownloadedItem = mSelectFileModel.isDownloaded();
            // Anything that is not a cloud directory is treated as a file item.
            isFileItem = !mSelectFileModel.isCloudDirectory();
            isFileIdEmpty = TextUtils.isEmpty(mSelectFileModel.getFileId());
            isUseful = false;
        } else {
            return false;
        }

        multiAdapter.updateChecked(object);

        return showPopupWindow(clickView, position, isUseful, isFileItem, isDownloadedItem, isFileIdEmpty);
    }

    /**
     * 展示长按弹框
     *
     * @param clickView      点击的View
     * @param object         点击的对象
     * @param multiAdapter   多选适配器
     * @param position       Item的Position
     * @return true 已处理长按事件，false 未处理
     */
    public boolean showPopupWindowForLocal(View clickView, Object object, IMultiChoiceAdapter multiAdapter,
                                           int position) {
        // The mode is checked here and again inside showPopupWindowForLocalRightMenu, so either
        // check alone stops the popup.
        if (CommonUtil.LongClickModeCfg.getLongClickMode() == 273) {
            return false;
        }
        boolean enablePop = showPopupWindowForLocalRightMenu(clickView, object, multiAdapter, position);
        return enablePop;
    }

    public boolean showPopupWindowForLocalInBrowse(View clickView, Object object, IMultiChoiceAdapter multiAdapter,
            int position) {
        if (CommonUtil.LongClickModeCfg.getLongClickMode() == 273) {
            return false;
        }
        boolean enablePop = showPopupWindowForLocalRightMenu(clickView, object, multiAdapter, position);
        return enablePop;
    }

    /**
     * 设置是否是grid类型的布局
     *
     * @param multiAdapter 操作的适配器
     */
    private void setIsShowGrid(IMultiChoiceAdapter multiAdapter) {
        // Recent lists always use grid and search lists never do. File lists follow their own
        // setting, and any other adapter falls back to the shared setting.
        if (multiAdapter instanceof RecentBaseRecyclerAdapter) {
            mIsShowGrid = true;
        } else if (multiAdapter instanceof FileListAdapter) {
            mIsShowGrid = ((FileListAdapter) multiAdapter).isGrid();
        } else if (multiAdapter instanceof SearchAdapter) {
            mIsShowGrid = false;
        } else {
            mIsShowGrid = HiDiskCommonUtil.getIsShowGrid();
        }
    }

    /**
     * Strongbox items skip the null checks. The adapter's checks are cut down to this position
     * alone. The popup is then shown with isUseful false, as a downloaded file item whose file id
     * is not empty.
     */
    public boolean showPopupWindowForStrongBox(View clickView, BoxFileInfo model, AbsBoxFileViewAdapter adapter,
            int position) {
        if (CommonUtil.LongClickModeCfg.getLongClickMode() == 273) {
            return false;
        }
        adapter.setAllItemUnChecked();
        adapter.setItemChecked(position, true);

        mIsStrongboxFile = true;
        mIsShowGrid = adapter instanceof BoxFileGridViewAdapter;

        return showPopupWindow(clickView, position, false, true, true, false);
    }

    /**
     * Only the grid flag is set here; selection handling is left to
     * showRecentlyDeletedPopupWindow.
     */
    public boolean showPopupWindowForRecentlyDeleted(View clickView, int position) {
        if (CommonUtil.LongClickModeCfg.getLongClickMode() == 273) {
            return false;
        }
        mIsShowGrid = HiDiskCommonUtil.getIsShowGrid();

        return showRecentlyDeletedPopupWindow(clickView, position);
    }
}
