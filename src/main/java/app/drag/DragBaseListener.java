/*
 * Handles drops onto an activity's file area. onDrag rejects the event when storage permission or
 * agreement is missing, when the clip has no label, or when the label is the app's own; otherwise
 * handleDragAction sends ACTION_DROP to doDropEvent. getDataFromDragDrop reads the clip URIs and
 * resolves the destination through obtainDestAndHandler. For media URIs it builds FileCache
 * entries via queryFileFromExternal, which dealDataFromDragDrop then copies with a
 * DragDropDataPasteThread and progress dialog; for other URIs it starts the paste thread itself
 * and returns null. The destination path, destination folder, completion handler, file count and
 * media flag are fields written by one step and read by the next, so obtainDestAndHandler must run
 * before any paste thread is created.
 */
package app.drag;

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

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;

import app.common.CommonUtil;
import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.ParseUtil;
import app.dialogs.CopyProgressDialog;
import app.dialogs.PasteDialogDismissListener;
import app.dialogs.PasteDialogListener;
import app.dragdrop.DragDropDataPasteThread;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import app.path.PathUtils;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import app.storage.AndroidStoragePath;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import ui.file.FileOperationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * the base drag listener
 */
public class DragBaseListener implements View.OnDragListener {

    private static final String TAG = "DragBaseListener";

    /**
     * When false, files of 4000000000 bytes or more are removed from the paste list if the
     * destination lies on a portable storage volume.
     */
    public boolean allowLargeFiles = true;

    public HiDiskBaseActivity activity;

    /**
     * Copy thread of the most recent paste; every new paste replaces it.
     */
    public DragDropDataPasteThread pasteThread;

    /**
     * Progress dialog whose cancel button, key handling and dismissal are wired to the paste
     * thread.
     */
    public CopyProgressDialog pasteTask; // dialog

    /**
     * Destination directory, set by obtainDestAndHandler, or directly by getDataFromDragDrop when
     * a custom destination is requested.
     */
    public File destFolder;

    /**
     * Destination path last resolved by obtainDestAndHandler or the completion handler; it may
     * hold the sentinel isInSambaFolder.
     */
    public String destPath;

    public FileOperationHandler pasteHelper;

    /**
     * Count reported to doAfterDragDataPaste outside PC cast mode; it starts at 2 and is
     * overwritten by the number parsed from a windowscast label.
     */
    public int fileNum = 2;

    /**
     * Used instead of the activity's folder while useCustomDest is true; set only from a non-null
     * path given to getDataFromDragDrop.
     */
    public String customDestPath;

    public boolean useCustomDest = false;

    /**
     * Set when the first URI of a drop has media access allowed, either globally or for the user
     * id parsed from the URI, and passed on to the paste thread.
     */
    public boolean hasMediaSource = false;

    /**
     * Completion handler built by obtainDestAndHandler; it keeps its previous value if the
     * destination folder can't be created.
     */
    public Handler handler;

    // constructor method
    public DragBaseListener(HiDiskBaseActivity activity) {
        this.activity = activity;
    }

    // real deal with data
    public void dealDataFromDragDrop(ArrayList<FileCache> fileListData, String dragLabel,
        boolean isPcCastMode, File destFolder) {
        // Either null aborts before any dialog or thread is created.
        if ((fileListData == null) || (destFolder == null)) {
            FileLog.info(TAG, "dealDataFromDragDrop fileListData == null!");
            return;
        }
        // The size filter runs once for each portable volume path that occurs in the destination's
        // canonical path; the contains check makes a second pass over the same list harmless.
        List<String> mPathList = new AndroidStoragePath()
            .getPortablePathListByType(AppContextHolder.getAppContext(), true);
        Iterator path = mPathList.iterator();
        String destPasteType;
        while (path.hasNext()) {
            destPasteType = (String) path.next();
            if (!PathUtils.getCanonicalPath(destFolder).contains(destPasteType)) {
                continue;
            }
            for (int i = 0; i < fileListData.size(); i++) {
                FileCache fileCache = fileListData.get(i);
                // Example: with allowLargeFiles false, a 4500000000-byte entry is removed and i is
                // decremented, so the element that shifts into slot i is checked next instead of
                // being skipped.
                if ((fileCache.getSize() >= 4000000000L) && fileListData.contains(
                    fileCache) && !allowLargeFiles) {
                    fileListData.remove(fileCache);
                    i--;
                }
            }
        }
        FileLog.info(TAG, "dealDataFromDragDrop DragDropDataPasteThread in");
        pasteTask = new CopyProgressDialog(activity, pasteThread);
        pasteTask.setTitleRes(StringResources.pasteing);
        PasteDialogListener listener = new PasteDialogListener(pasteTask);
        pasteTask.setNegativeButton(StringResources.cancel, listener);
        pasteTask.setOnKeyListener(listener);
        pasteTask.setCancelOnTouchOutside(false);
        pasteHelper = new FileOperationHandler(activity, destFolder, pasteTask);
        // The thread is told whether the drag came from outside the app and whether its label
        // marks a windowscast transfer; the dismiss listener below ties the dialog to this thread.
        pasteThread = new DragDropDataPasteThread(AppContextHolder.getAppContext(), destFolder,
            fileListData, dragLabel, handler, isNotSelfDrag(dragLabel), dragLabel.contains("windowscast"),
            pasteHelper, isPcCastMode, hasMediaSource);
        pasteTask.setOnDismissListener(new PasteDialogDismissListener(pasteThread));
        FileLog.info(TAG, "dealDataFromDragDrop DragDropDataPasteThread out");
        // resumeRunning precedes start, in the same order as the URI paste route in
        // getDataFromDragDrop.
        pasteThread.resumeRunning();
        pasteThread.start();
        FileLog.info(TAG, "dealDataFromDragDrop out");
    }

    /**
     * True for any label other than UriUtils.fromSelfTag, including labels from other apps and
     * from PC cast.
     */
    public final boolean isNotSelfDrag(String dragLabel) {
        return !UriUtils.fromSelfTag.equals(dragLabel);
    }

    /**
     * Example: the label windowscast/3 yields the text after the first slash, 3, so fileNum
     * becomes 3; a windowscast label without a slash passes the whole label to the parser. Any
     * exception is logged and leaves fileNum unchanged.
     */
    public final boolean doDropEvent(DragEvent dragEvent, String dragLabel, boolean isPcCastMode) {
        boolean isDrag = isPcCastMode;
        try {
            if (dragLabel.contains("windowscast")) {
                String fileNumStr = dragLabel.substring(dragLabel.indexOf("/") + 1);
                FileLog.info(TAG, "doDropEvent fileNumStr " + fileNumStr);
                fileNum = ParseUtil.parseIntOrZero(fileNumStr);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "get fileNumStr exception");
        }
        // A cancel label skips data collection and only reports the current fileNum and destPath
        // to the activity; returning true marks the drop as handled.
        if (dragLabel.contains("windowscast cancel")) {
            FileLog.info(TAG, "windowscast cancel in");
            activity.doAfterDragDataPaste(fileNum, dragLabel, destPath);
            FileLog.info(TAG, "windowscast cancel out");
            return true;
        }
        FileLog.info(TAG, "onDrag ACTION_DROP getDataFromDragDrop in");
        ArrayList<FileCache> fileListData = getDataFromDragDrop(dragEvent, isDrag, dragLabel, destPath, false);
        // getDataFromDragDrop also returns null after starting its own paste for non-media URIs,
        // so this branch ends that case too; the drop is still reported as handled.
        if ((fileListData == null) || (destPath == null)) {
            FileLog.error(TAG, "fileListData == null: " + (fileListData == null) + " destPastePath == null: "
                + (destPath == null));
            return true;
        }
        FileLog.info(TAG, "onDrag ACTION_DROP getDataFromDragDrop out");
        dealDataFromDragDrop(fileListData, dragLabel, isDrag, destFolder);
        FileLog.info(TAG, "onDrag ACTION_DROP dealDataFromDragDrop out");
        return true;
    }

    /**
     * Returns FileCache entries only for media-provider URIs; for other URIs it starts the paste
     * itself and returns null. The destPath argument is used only for the custom-destination setup
     * and the existence check below; the working destination comes from obtainDestAndHandler.
     */
    public ArrayList<FileCache> getDataFromDragDrop(DragEvent dragEvent, boolean isPcCastMode,
        String dragLabel, String destPath, boolean useCustomDestPath) {
        // Requested before the clip URIs are read, so that content URIs offered by another app can
        // be opened.
        activity.requestDragAndDropPermissions(dragEvent);
        // Reset on every drop so that a previous drop's media permission doesn't carry over.
        hasMediaSource = false;
        useCustomDest = useCustomDestPath;
        if (useCustomDest && destPath != null) {
            customDestPath = destPath;
            destFolder = new File(destPath);
        }
        ClipData clipData = dragEvent.getClipData();
        int clipDataCount = clipData.getItemCount();
        List<Uri> shareUrisList = new ArrayList<Uri>();
        boolean needShowToast = false;
        boolean needJudgeMediaSrc = true;
        // Items without a URI are skipped and trigger the not-supported toast. So are URIs whose
        // type the resolver can't report, unless the drag carries the app's own label.
        for (int i = 0; i < clipDataCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            Uri filePath = item.getUri();
            if (filePath != null) {
                String parseId;
                // Only the first item that has a URI decides hasMediaSource; later items are not
                // checked.
                if (needJudgeMediaSrc) {
                    if (AppInfo2.isMediaAllowed()) {
                        hasMediaSource = true;
                    } else {
                        parseId = UriUtils.parseUserId(filePath);
                        if ((parseId != null) && AppInfo2.isMediaAllowed(Integer.parseInt(parseId))) {
                            hasMediaSource = true;
                        }
                    }
                    needJudgeMediaSrc = false;
                }
                String mimeType = activity.getContentResolver().getType(filePath);
                if (UriUtils.fromSelfTag.equals(dragLabel) || (mimeType != null)) {
                    shareUrisList.add(item.getUri());
                } else {
                    needShowToast = true;
                }
            } else {
                needShowToast = true;
            }
        }
        int shareUrisSize = shareUrisList.size();
        // When nothing usable remains, the toast appears only if some item was rejected, and null
        // ends the drop.
        if (shareUrisSize == 0) {
            if (needShowToast) {
                Toast.makeText(activity, activity.getString(StringResources.drop_not_supported),
                    Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        FileLog.info(TAG, "getDataFromDragDrop shareUrisSize:" + shareUrisSize);
        ArrayList<FileCache> selectedFileList = new ArrayList<FileCache>();
        // Resolves this.destPath, this.destFolder and the handler before either paste route uses
        // them.
        obtainDestAndHandler(shareUrisSize, isPcCastMode);
        CommonUtil.reportSelection(shareUrisSize, dragLabel, this.destPath);
        try {
            Uri uri = shareUrisList.get(0);
            boolean isMediaFile = uri.getAuthority().equalsIgnoreCase("media");
            FileLog.info(TAG, "isMediaFile: " + isMediaFile);
            if (isMediaFile) {
                queryFileFromExternal(shareUrisList, shareUrisSize, selectedFileList);
            } else {
                // Here destPath is the method argument, not the field that obtainDestAndHandler
                // just resolved.
                if (destPath == null || !destFolder.exists()) {
                    FileLog.error(TAG, "getDataFromDragDrop no usable destination folder");
                    return null;
                }
                // Same dialog and thread setup as dealDataFromDragDrop, except that the thread
                // gets the raw URI list instead of FileCache entries.
                pasteTask = new CopyProgressDialog(activity, pasteThread);
                pasteTask.setTitleRes(StringResources.pasteing);
                PasteDialogListener listener = new PasteDialogListener(pasteTask);
                pasteTask.setNegativeButton(StringResources.cancel, listener);
                pasteTask.setOnKeyListener(listener);
                pasteTask.setCancelOnTouchOutside(false);
                pasteHelper = new FileOperationHandler(activity, destFolder, pasteTask);
                pasteThread = new DragDropDataPasteThread(AppContextHolder.getAppContext(), destFolder,
                    shareUrisList, handler, false, pasteTask, pasteHelper, hasMediaSource, dragLabel.startsWith(
                    "windowscast"), dragLabel);
                pasteTask.setOnDismissListener(new PasteDialogDismissListener(pasteThread)); // listener
                FileLog.info(TAG, "dealDataFromDragDrop DragDropDataPasteThread out");
                pasteThread.resumeRunning();
                pasteThread.start();
                if (needShowToast) {
                    Toast.makeText(activity, activity.getString(StringResources.drop_not_supported),
                        Toast.LENGTH_SHORT).show();
                }
                // Returning null makes doDropEvent stop, since the paste is already running.
                return null;
            }
        } catch (Exception exception) {
            FileLog.error(TAG, "getDataFromDragDrop query error.");
        }
        FileLog.info(TAG, "getDataFromDragDrop selectedFileList.size():" + selectedFileList.size());
        if (needShowToast) {
            Toast.makeText(activity, activity.getString(StringResources.drop_not_supported),
                Toast.LENGTH_SHORT).show();
        }
        return selectedFileList;
    }

    /**
     * Return values follow OnDragListener: true on ACTION_DRAG_STARTED keeps this view receiving
     * the drag, and true on ACTION_DROP reports the drop as consumed.
     */
    public final boolean handleDragAction(DragEvent event, int action, String label, boolean pcCastMode,
        ClipDescription clipDescription) {
        String mimeType;
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_STARTED in label: " + label);
                return isNotSelfDrag(label);
            case DragEvent.ACTION_DRAG_ENTERED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENTERED in");
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (clipDescription == null) {
                    return false;
                }
                // Only the first MIME type is checked; plain-text drags are refused while they
                // hover.
                mimeType = clipDescription.getMimeType(0);
                FileLog.info(TAG, "onDrag ACTION_DRAG_LOCATION MimeType: " + mimeType);
                return !"text/plain".equals(mimeType);
            case DragEvent.ACTION_DRAG_EXITED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_EXITED in");
                return true;
            case DragEvent.ACTION_DROP:
                return doDropEvent(event, label, pcCastMode);
            case DragEvent.ACTION_DRAG_ENDED:
                FileLog.info(TAG, "onDrag ACTION_DRAG_ENDED in");
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns early on a null path, or when the folder neither exists nor can be created; in both
     * cases handler is not replaced.
     */
    public final void obtainDestAndHandler(int shareUrisSize, boolean isPcCastMode) {
        if (useCustomDest && customDestPath != null) {
            destPath = customDestPath;
        } else {
            destPath = activity.getDestFolderPath();
        }
        if (destPath == null) {
            FileLog.error(TAG, "obtainDestAndHandler getDestFolderPath destPastePath == null");
            return;
        }
        // The sentinel isInSambaFolder maps to the configured Samba folder path rather than to a
        // literal directory.
        if (!"isInSambaFolder".equals(destPath)) {
            destFolder = new File(this.destPath);
        } else {
            destFolder = new File(ConfigConstants.getSambaFolderPath());
        }
        if (!destFolder.exists() && !destFolder.mkdirs()) {
            return;
        }
        // Handler() binds to the looper of the calling thread, so this method must run on a thread
        // that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 reports shareUrisSize in PC cast mode and fileNum otherwise; message 2
                // reports the count in arg1. Both re-read the destination when the message
                // arrives, so a custom destination still takes precedence.
                if (msg.what == 1) {
                    if (useCustomDest) {
                        destPath = customDestPath;
                    } else {
                        destPath = activity.getDestFolderPath();
                    }
                    if (isPcCastMode) {
                        activity.doAfterDragDataPaste(shareUrisSize, "windowscast end", destPath);
                    } else {
                        activity.doAfterDragDataPaste(fileNum, "windowscast end", destPath);
                    }
                } else if (msg.what == 2) {
                    if (useCustomDest) {
                        destPath = customDestPath;
                    } else {
                        destPath = activity.getDestFolderPath();
                    }
                    activity.doAfterDragDataPaste(msg.arg1, "windowscast end", destPath);
                }
            }
        };
    }

    public final void queryFileFromExternal(List<Uri> shareUrisList, int shareUrisSize,
        ArrayList<FileCache> selectedFileList) {
        for (int i = 0; i < shareUrisSize; i++) {
            Uri itemUri = shareUrisList.get(i);
            String mediaId = itemUri.toString()
                .substring(itemUri.toString().lastIndexOf("/") + 1);
            FileLog.info(TAG, "getDataFromDragDrop idex: " + mediaId);
            Cursor cursor = null;
            try {
                cursor = AppContextHolder.getAppContext()
                    .getContentResolver()
                    .query(MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Files.FileColumns.DATA}, "_id=?", new String[]{mediaId}, null);
                if ((cursor != null) && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    String path = cursor.getString(columnIndex);
                    if (HiDiskCommonUtil.isSafePath(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            FileCache fileCache = FileCacheHelper.obtainFromFile(file);
                            FileLog.info(TAG, "getDataFromDragDrop fc: " + fileCache);
                            selectedFileList.add(fileCache);
                        }
                    }
                }
            } catch (Exception e) {
                FileLog.error(TAG, "queryFileFromExternal Exception.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event, ACTION_DRAG_STARTED included, is refused without storage permission or a
        // confirmed agreement, so this view gets no further events for that drag.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(activity)) {
            FileLog.error(TAG, "no storage permission");
            return false;
        }
        if (!AppManager.getInstance().checkAgreementState()) {
            FileLog.error(TAG, "no agreement confirmed");
            return false;
        }
        int action = event.getAction();
        ClipDescription clipDescription = event.getClipDescription();
        if ((clipDescription == null) || (clipDescription.getLabel() == null)) {
            return false;
        }
        String label = clipDescription.getLabel().toString();
        // Drags that carry the app's own label are ignored by this listener.
        if (UriUtils.fromSelfTag.equals(label)) {
            return false;
        }
        // A cancel label at drag start is reported to the activity at once, using the fileNum and
        // destPath left by the previous drop.
        if (action == DragEvent.ACTION_DRAG_STARTED && label.contains("windowscast cancel")) {
            activity.doAfterDragDataPaste(fileNum, "windowscast cancel", destPath);
            return true;
        }
        boolean isPcCastMode = HiDiskCommonUtil.isPcCastMode();
        FileLog.info(TAG, "onDrag in Label: " + label + " isPcCastMode: " + isPcCastMode);
        return handleDragAction(event, action, label, isPcCastMode, clipDescription);
    }
}
