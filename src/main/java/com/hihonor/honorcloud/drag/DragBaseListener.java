/*
 * Accepts drops from other apps onto the activity and copies the dropped content into the current
 * destination folder. onDrag first checks storage permission and the user agreement, then ignores
 * drags carrying the app's own clip label, and on ACTION_DROP calls doDropEvent. doDropEvent uses
 * getDataFromDragDrop to read the clip's URIs. Non-media URIs start a DragDropDataPasteThread
 * right there. Media-store URIs are resolved to local files, which dealDataFromDragDrop then
 * pastes. getDataFromDragDrop must run before dealDataFromDragDrop, because it sets the shared
 * state: destPastePath, destFolder, mHandler and mParallelSpaceDrag. mHandler reports finished
 * pastes back through the activity's doAfterDragDataPaste.
 */
package com.hihonor.honorcloud.drag;

import android.content.ClipData;
import android.content.ClipDescription;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.presenter.logic.handler.DragFilePasteHandler;
import app.storage.AndroidStoragePath;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.logic.thread.DragDropDataPasteThread;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.dialog.DragFilePasteDialog;
import com.hihonor.honorcloud.common.view.dialog.DragFilePasteDialogClickImp;
import com.hihonor.honorcloud.common.view.dialog.DragFilePasteDialogDismissImp;
import com.hihonor.honorcloud.module.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * drag drop listener
 */

public class DragBaseListener implements View.OnDragListener {
    private static final String TAG = "DragBaseListener";
    /**
     * Marker value that getDestFolderPath can return in place of a real path; obtainDestAndHandler
     * then pastes into the UI share storage folder instead.
     */
    private static final String IN_SAMBAFOLDER = "isInSambaFolder";
    /**
     * Built anew in obtainDestAndHandler and given to every paste thread; it turns messages 1 and
     * 2 into doAfterDragDataPaste calls.
     */
    private Handler mHandler;
    private HiDiskBaseActivity mActivity;

    private DragFilePasteHandler pasteHandler;
    private DragDropDataPasteThread mDragDropDataPasteThread;
    private DragFilePasteDialog pasteProgressDialog;

    /**
     * Only read in dealDataFromDragDrop; while it stays true, files of 4,000,000,000 bytes or more
     * are kept even on portable storage.
     */
    private boolean isSupportBigFile = true;
    /**
     * Count reported to the activity for cast drops: 2 until a "windowscast" drop label overwrites
     * it with the number after its first "/", e.g. "windowscast/5" gives 5.
     */
    private int FILE_NUMBER = 2;
    /**
     * Caller-supplied destination, used instead of the activity's folder only when
     * mNeedGetCurrentPath is set.
     */
    private String targetPastePath;
    private boolean mNeedGetCurrentPath = false;
    /**
     * True when the first dropped URI comes from, or is received in, a parallel space; passed on
     * to the paste thread.
     */
    private boolean mParallelSpaceDrag = false;
    /**
     * Last resolved destination; set by obtainDestAndHandler and refreshed by mHandler before each
     * completion report.
     */
    private String destPastePath;
    private File destFolder;

    public DragBaseListener(HiDiskBaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Returning false on ACTION_DRAG_STARTED means Android sends this view no further events
        // for that drag.
        if (!PermissionManager.getAuth().hasStoragePermission(mActivity)) {
            FilesLogger.e(TAG, "no storage permission");
            return false;
        }

        if (!AppManager.getInstance().isAgreementConfirmed()) {
            FilesLogger.e(TAG, "no agreement confirmed");
            return false;
        }

        int dragAction = event.getAction();

        ClipDescription description = event.getClipDescription();
        String label = "";

        // Without a label the drag cannot be classified as own, cast or foreign, so it is refused.
        boolean isNoDropDes = (description == null || description.getLabel() == null);
        if (isNoDropDes) {
            return false;
        }

        label = description.getLabel().toString();

        // Drags started by this app itself are not handled here
        if (DragConstants.CLIP_LABEL.equals(label)) {
            return false;
        }

        // A cast cancel can already arrive at drag start; it is reported with the current
        // FILE_NUMBER and destPastePath, which may still hold values from an earlier drop.
        boolean isDragCancel = dragAction == DragEvent.ACTION_DRAG_STARTED
                && label.contains("windowscast cancel");
        if (isDragCancel) {
            mActivity.doAfterDragDataPaste(FILE_NUMBER, "windowscast cancel", destPastePath);

            return true;
        }

        boolean isPcCastMode = HiDiskCommonUtil.isPcCastMode();
        FilesLogger.i(TAG, "onDrag in Label: " + label + " isPcCastMode: " + isPcCastMode);

        return handleDragAction(event, dragAction, label, isPcCastMode, description);
    }

    private boolean handleDragAction(DragEvent event, int dragAction, String label,
                                     boolean isPcCastMode, ClipDescription description) {
        switch (dragAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_STARTED in label: " + label);

                return doActionStart(label);
            case DragEvent.ACTION_DRAG_ENTERED: {
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENTERED in");
            }
            return true;
            case DragEvent.ACTION_DRAG_LOCATION: {
                if (description != null) {
                    // Only the first MIME type is checked; returning false for plain text marks
                    // the location as not droppable for text drags.
                    String mimeType = description.getMimeType(0);
                    FilesLogger.i(TAG, "onDrag ACTION_DRAG_LOCATION MimeType: " + mimeType);
                    return !ClipDescription.MIMETYPE_TEXT_PLAIN.equals(mimeType);
                }
            }
            return false;
            case DragEvent.ACTION_DRAG_EXITED: {
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_EXITED in");
            }
            return true;
            case DragEvent.ACTION_DRAG_ENDED: {
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENDED in");
            }
            return true;
            case DragEvent.ACTION_DROP:

                return doDropEvent(event, label, isPcCastMode);
            default:
                break;
        }

        return false;
    }

    private boolean doActionStart(String label) {
        // Always true in practice, since onDrag has already returned for the app's own label.
        return !DragConstants.CLIP_LABEL.equals(label);
    }

    private boolean doDropEvent(DragEvent event, String label, boolean isPcCastMode) {
        try {
            if (label.contains("windowscast")) {
                // If the label has no "/", indexOf returns -1 and the whole label is parsed; any
                // exception only logs and keeps the previous FILE_NUMBER.
                String fileNumStr = label.substring(label.indexOf("/") + 1);
                FilesLogger.i(TAG, "doDropEvent fileNumStr " + fileNumStr);
                FILE_NUMBER = ParseUtil.parseInt(fileNumStr);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "get fileNumStr exception");
        }
        // Checked after the count is parsed, so a cancel label still updates FILE_NUMBER before it
        // is reported.
        if (label.contains("windowscast cancel")) {
            FilesLogger.i(TAG, "windowscast cancel in");
            mActivity.doAfterDragDataPaste(FILE_NUMBER, label, destPastePath);
            FilesLogger.i(TAG, "windowscast cancel out");

            return true;
        }
        FilesLogger.i(TAG, "onDrag ACTION_DROP getDataFromDragDrop in");
        // needGetCurrentPath is false, so the destPastePath passed here is not used as the target;
        // the destination is resolved again inside.
        ArrayList<FileCache> fileListData = getDataFromDragDrop(event, isPcCastMode, label,
                destPastePath, false);
        // A null list also comes back when non-media URIs were already handed to a paste thread,
        // so nothing is pasted twice.
        if (fileListData == null || destPastePath == null) {
            FilesLogger.e(TAG, "fileListData == null: " + (fileListData == null) + " destPastePath == null: " + (destPastePath == null));
        } else {
            FilesLogger.i(TAG, "onDrag ACTION_DROP getDataFromDragDrop out");
            dealDataFromDragDrop(fileListData, label, isPcCastMode, destFolder);
            FilesLogger.i(TAG, "onDrag ACTION_DROP dealDataFromDragDrop out");
        }

        return true;
    }

    /**
     * get data from drag event
     * Turn drag data to FileCache
     * @param isPcCastMode is PcCastMode
     * @return ArrayList<FileCache>
     */
    public ArrayList<FileCache> getDataFromDragDrop(
            final DragEvent dragEvent, boolean isPcCastMode, String mLabelText, String targetPasteDest, boolean needGetCurrentPath) {
        // Grants this activity temporary read access to the other app's URIs; this must happen
        // before getType or query is called on them.
        mActivity.requestDragAndDropPermissions(dragEvent);
        ArrayList<FileCache> selectedFileList = new ArrayList<>();
        // Reset on every call so a parallel-space flag from an earlier drop does not carry over.
        mParallelSpaceDrag = false;
        mNeedGetCurrentPath = needGetCurrentPath;
        if (mNeedGetCurrentPath && targetPasteDest != null) {
            targetPastePath = targetPasteDest;
            destFolder = new File(targetPastePath);
        }

        boolean isPasteBookmarkNotSupported = false;
        ClipData clip = dragEvent.getClipData();
        int clipItemCount = clip.getItemCount();
        List<Uri> shareUrisList = new ArrayList<>();
        // Only the first URI decides whether the drag is treated as a parallel-space drag.
        boolean isFirst = true;
        for (int i = 0; i < clipItemCount; i++) {
            ClipData.Item item = clip.getItemAt(i);
            Uri mUri = item.getUri();
            if (mUri != null) {
                if (isFirst) {
                    if (SystemUtil.isParallelSpace()) {
                        mParallelSpaceDrag = true;
                    } else {
                        String userId = DragConstants.getUserIdFromUri(mUri);
                        // The user id taken from the URI tells whether the source is a
                        // parallel-space user even when this app runs in the main space.
                        if (userId != null && SystemUtil.isParallelSpace(Integer.parseInt(userId))) {
                            mParallelSpaceDrag = true;
                        }
                    }
                    isFirst = false;
                }
                String mType = mActivity.getContentResolver().getType(mUri);
                // A URI is accepted if it has a MIME type, or always for the app's own label; the
                // rest only trigger the "not supported" toast.
                if (DragConstants.CLIP_LABEL.equals(mLabelText) || mType != null) {
                    shareUrisList.add(item.getUri());
                } else {
                    isPasteBookmarkNotSupported = true;
                }
            } else {
                isPasteBookmarkNotSupported = true;
            }
        }

        final int shareUrisSize = shareUrisList.size();
        // If nothing is usable, the toast shows only when some item was actually rejected, and
        // null makes the caller skip pasting.
        if (shareUrisSize == 0) {
            if (isPasteBookmarkNotSupported) {
                Toast.makeText(mActivity, mActivity.getString(R.string.drop_not_supported), Toast.LENGTH_SHORT).show();
            }

            return null;
        }

        FilesLogger.i(TAG, "getDataFromDragDrop shareUrisSize:" + shareUrisSize);

        boolean isMediaFile;
        // Sets destPastePath, destFolder and mHandler; the report below and the paste paths all
        // depend on these values.
        obtainDestAndHandler(shareUrisSize, isPcCastMode);
        // Report the received drag and drop file event
        CommonUtil.reportDropFileFromOther(shareUrisSize, mLabelText, destPastePath);
        try {
            // Only the first URI's authority picks the path for the whole list. A URI with no
            // authority throws here; the exception is caught and an empty list is returned.
            isMediaFile = shareUrisList.get(0).getAuthority().equalsIgnoreCase("media");
            FilesLogger.i(TAG, "isMediaFile: " + isMediaFile);

            if (!isMediaFile) {
                // destPastePath is checked first. When the folder is missing, for example because
                // mkdirs failed in obtainDestAndHandler, nothing is pasted.
                if (destPastePath == null || !destFolder.exists()) {
                    FilesLogger.e(TAG, "getDataFromDragDrop no usable destination folder");
                    return null;
                }
                pasteProgressDialog = new DragFilePasteDialog(mActivity, mDragDropDataPasteThread);
                pasteProgressDialog.setTitle(R.string.pasteing);
                DragFilePasteDialogClickImp dialogClickImp = new DragFilePasteDialogClickImp(pasteProgressDialog);
                pasteProgressDialog.setNegativeButton(R.string.cancel, dialogClickImp);
                pasteProgressDialog.setOnKeyListener(dialogClickImp);
                pasteProgressDialog.setCanceledOnTouchOutside(false);
                pasteHandler = new DragFilePasteHandler(mActivity, destFolder, pasteProgressDialog);
                // This thread is given the raw URIs rather than FileCache entries and copies them
                // itself; the last argument flags cast drops by label prefix.
                mDragDropDataPasteThread = new DragDropDataPasteThread(ContextHolder.getContext(), destFolder, shareUrisList,
                        mHandler, false, pasteProgressDialog, pasteHandler, mParallelSpaceDrag, mLabelText.startsWith("windowscast"), mLabelText);
                pasteProgressDialog.setOnDismissListener(new DragFilePasteDialogDismissImp(mDragDropDataPasteThread));
                FilesLogger.i(TAG, "dealDataFromDragDrop DragDropDataPasteThread out");
                // reset is called before start so the thread begins each paste from a fresh state.
                mDragDropDataPasteThread.reset();
                mDragDropDataPasteThread.start();
                if (isPasteBookmarkNotSupported) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.drop_not_supported), Toast.LENGTH_SHORT).show();
                }

                // Returning null tells doDropEvent that the paste has already started.
                return null;
            }

            // Fills selectedFileList in place; files that cannot be resolved are left out, so the
            // list can be shorter than the URI list.
            queryFileFromExternal(shareUrisList, shareUrisSize, selectedFileList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "getDataFromDragDrop query error.");
        }

        FilesLogger.i(TAG, "getDataFromDragDrop selectedFileList.size():" + selectedFileList.size());
        if (isPasteBookmarkNotSupported) {
            Toast.makeText(mActivity, mActivity.getString(R.string.drop_not_supported), Toast.LENGTH_SHORT).show();
        }

        return selectedFileList;
    }

    private void queryFileFromExternal(List<Uri> shareUrisList, int shareUrisSize, ArrayList<FileCache> selectedFileList) {
        for (int i = 0; i < shareUrisSize; i++) {
            Uri mUri = shareUrisList.get(i);
            // The last path segment is taken as the media-store _ID, e.g.
            // ".../external/images/media/42" gives "42".
            String idex = mUri.toString().substring(mUri.toString().lastIndexOf("/") + 1);
            FilesLogger.i(TAG, "getDataFromDragDrop idex: " + idex);
            // Querying the generic "external" Files table lets images, videos and other media
            // share one lookup by _ID.
            Uri fileUri = MediaStore.Files.getContentUri("external");

            Cursor cursor = null;
            try {
                cursor = ContextHolder.getContext().getContentResolver().query(fileUri, new String[]{MediaStore.Files.FileColumns.DATA}
                        , MediaStore.Files.FileColumns._ID + "=?", new String[]{idex}, null);

                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));

                    // Paths coming from other apps are checked before use
                    if (!HiDiskCommonUtil.isSecurePath(path)) {
                        continue;
                    }
                    File file = new File(path);
                    // Rows whose file is no longer on disk are dropped quietly.
                    if (file.exists()) {
                        FileCache fileCache = FileCacheHelper.obtainFromFile(file);
                        FilesLogger.i(TAG, "getDataFromDragDrop fc: " + fileCache);
                        selectedFileList.add(fileCache);
                    }
                }
            } catch (Exception e) {
                // Any failure affects only this URI; the loop goes on with the next one.
                FilesLogger.e(TAG, "queryFileFromExternal Exception.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    private void obtainDestAndHandler(int shareUrisSize, boolean isPcCastMode) {
        // A caller-supplied target wins; otherwise the activity's current folder is used.
        if (mNeedGetCurrentPath && targetPastePath != null) {
            destPastePath = targetPastePath;
        } else {
            destPastePath = mActivity.getDestFolderPath();
        }

        if (destPastePath == null) {
            FilesLogger.e(TAG, "obtainDestAndHandler getDestFolderPath destPastePath == null");

            // Returning early leaves destFolder and mHandler as an earlier call set them.
            return;
        }
        if (!IN_SAMBAFOLDER.equals(destPastePath)) {
            destFolder = new File(destPastePath);
        } else {
            destFolder = new File(ConfigConstants.getUiStorageHWShare());
        }
        if (!destFolder.exists()) {
            // If the folder cannot be created, no new handler is built, and getDataFromDragDrop
            // then finds the folder missing.
            if (!destFolder.mkdirs()) {
                return;
            }
        }

        // The no-argument Handler binds to the looper of the calling thread, which is the thread
        // running onDrag.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1: in PC cast mode the count is this drop's URI count, captured when the
                // handler was built; otherwise it is FILE_NUMBER from the label.
                if (msg.what == 1) {

                    // The destination is resolved again because the user may have changed folders
                    // while the paste ran.
                    if (mNeedGetCurrentPath) {
                        destPastePath = targetPastePath;
                    } else {
                        destPastePath = mActivity.getDestFolderPath();
                    }
                    if (isPcCastMode) {
                        mActivity.doAfterDragDataPaste(shareUrisSize, "windowscast end", destPastePath);
                    } else {
                        mActivity.doAfterDragDataPaste(FILE_NUMBER, "windowscast end", destPastePath);
                    }
                } else if (msg.what == 2) {
                    if (mNeedGetCurrentPath) {
                        destPastePath = targetPastePath;
                    } else {
                        destPastePath = mActivity.getDestFolderPath();
                    }
                    mActivity.doAfterDragDataPaste(msg.arg1, "windowscast end", destPastePath);
                }
            }
        };

    }

    public void dealDataFromDragDrop(
            ArrayList<FileCache> fileListData, String labelText, boolean isPcCastMode, File destFolder) {
        // Does nothing when there are no resolved files, which includes every non-media drop.
        if (fileListData == null || destFolder == null) {
            FilesLogger.i(TAG, "dealDataFromDragDrop fileListData == null!");
            return;
        }

        AndroidStoragePath mStoragePath = new AndroidStoragePath();
        List<String> portablePathList = mStoragePath
                .getPortablePathListByType(ContextHolder.getContext(), true);
        for (String portablePath : portablePathList) {
            // Canonical path containment decides whether the destination lies on a portable
            // volume; only then are large files filtered.
            if (FilePathUtil.getCanonicalPath(destFolder).contains(portablePath)) {
                for (int i = 0; i < fileListData.size(); i++) {
                    FileCache fileCache = fileListData.get(i);
                    // After a removal, i-- makes the loop look again at the index that the next
                    // element has shifted into.
                    if (fileCache.getSize() >= 4000000000L
                            && fileListData.contains(fileCache) && !isSupportBigFile) {
                        fileListData.remove(fileCache);
                        i--;
                    }
                }
            }
        }

        FilesLogger.i(TAG, "dealDataFromDragDrop DragDropDataPasteThread in");
        pasteProgressDialog = new DragFilePasteDialog(mActivity, mDragDropDataPasteThread);
        pasteProgressDialog.setTitle(R.string.pasteing);
        DragFilePasteDialogClickImp dialogClickImp = new DragFilePasteDialogClickImp(pasteProgressDialog);
        pasteProgressDialog.setNegativeButton(R.string.cancel, dialogClickImp);
        pasteProgressDialog.setOnKeyListener(dialogClickImp);
        pasteProgressDialog.setCanceledOnTouchOutside(false);
        pasteHandler = new DragFilePasteHandler(mActivity, destFolder, pasteProgressDialog);
        // Unlike the URI constructor, this one gets resolved FileCache entries, a flag that is
        // true for foreign labels, the cast flag and the PC cast mode.
        mDragDropDataPasteThread = new DragDropDataPasteThread(ContextHolder.getContext(), destFolder, fileListData, labelText,
                mHandler, !DragConstants.CLIP_LABEL.equals(labelText), labelText.contains("windowscast"), pasteHandler, isPcCastMode, mParallelSpaceDrag);
        pasteProgressDialog.setOnDismissListener(new DragFilePasteDialogDismissImp(mDragDropDataPasteThread));
        FilesLogger.i(TAG, "dealDataFromDragDrop DragDropDataPasteThread out");
        // reset is called before start, as on the URI path, so the thread does not reuse earlier
        // paste state.
        mDragDropDataPasteThread.reset();
        mDragDropDataPasteThread.start();
        FilesLogger.i(TAG, "dealDataFromDragDrop out");
    }

}
