/*
 * Forwards reads and writes to shared state (the User and AppManager singletons, ConfigConstants,
 * static PasteThread members) and to getters on FileCache, PasteThread and DestFileException, so
 * callers reach them through one object. The static launcher opens an image or video viewer
 * through an explicit intent. The file list does not travel as an intent extra: it is copied and
 * handed to HiDiskCommonUtil, and only the path, type, origin and pick settings go into the
 * intent. If no context is given, the launcher uses the application context and starts the viewer
 * in a new task.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;

import java.util.ArrayList;

public class BrowserUtil {

    public String getStrongBoxRoot() {
        return ConfigConstants.getUIStrongBoxRoot();
    }

    public Resources getResource() {
        return AppManager.getInstance().getApplicationContext().getResources();
    }

    public String getFilePath(FileCache fileCache) {
        return fileCache.getFilePath();
    }

    public int getDrmDcfType(FileCache fileCache) {
        return fileCache.getDrmDcfType();
    }

    public String getDrmMimeType(FileCache fileCache) {
        return fileCache.getDrmMimeType();
    }

    public String getFileName(FileCache fileCache) {
        return fileCache.getFileName();
    }

    /**
     * Writes the fixed value 15 into the shared User singleton, replacing whatever source file
     * type was stored there before.
     */
    public void setSourceFileType() {
        User.getInstance().setSourceFileType(15);
    }

    public int getFileOperateType() {
        return User.getInstance().getFileOperateType();
    }

    public String getSrcFolderForCut() {
        return User.getInstance().getSrcFolderForCut();
    }

    public ArrayList<String> getScanSrcFoldersForCut() {
        return User.getInstance().getScanSrcFoldersForCut();
    }

    /**
     * Only a DestFileException carries a failing destination path; any other exception, and null
     * (instanceof is false for null), yields an empty string rather than null.
     */
    public String getErrorFilePath(Exception e) {
        if (e instanceof DestFileException) {
            return ((DestFileException) e).getErrorFilePath();
        } else {
            return "";
        }
    }

    public PasteThread.ConflictChoice getFileOperationType(PasteThread pasteThread) {
        return pasteThread.getFileOperationType();
    }

    public PasteThread.ConflictChoice getFolderOperationType(PasteThread pasteThread) {
        return pasteThread.getFolderOperationType();
    }

    /**
     * Calls PasteThread statically, so no PasteThread instance is needed to set or read this
     * value.
     */
    public void setState(int state) {
        PasteThread.setState(state);
    }

    public int getOperation() {
        return PasteThread.getOperation();
    }

    /**
     * 预览图片或者视频
     *
     * @param context     上下文
     * @param fileList    文件列表
     * @param curPath     当前路径
     * @param titleField  类型参数
     * @param fromTag     调用端标识
     * @param pickNum     选择数量
     * @param pkgNameFrom 选择来源
     */
    public static void viewImageOrVideo(Context context, ArrayList<? extends CommonFileBean> fileList, String curPath,
        String titleField, String fromTag, int pickNum, String pkgNameFrom) {
        // Delegates with no selected files and isFromRecent false, so only the list held in
        // HiDiskCommonUtil reaches the viewer.
        viewImageOrVideoForRecent(context, fileList, curPath, titleField, fromTag, pickNum, null, false, pkgNameFrom);
    }

    /**
     * 预览图片或者视频，可指定选中文件及是否来自最近
     *
     * @param context      上下文，为空时使用应用上下文
     * @param fileList     文件列表
     * @param curPath      当前路径
     * @param titleField   类型参数
     * @param fromTag      调用端标识
     * @param pickNum      选择数量
     * @param files        选中的文件，可为空
     * @param isFromRecent 是否来自最近
     * @param pkgNameFrom  选择来源
     */
    public static void viewImageOrVideoForRecent(Context context, ArrayList<? extends CommonFileBean> fileList,
        String curPath, String titleField, String fromTag, int pickNum, ArrayList<FileCache> files,
        boolean isFromRecent, String pkgNameFrom) {
        // A null context is allowed here and falls back to the application context.
        Context localContext = context;
        if (context == null) {
            localContext = AppManager.getInstance().getApplicationContext();
        }

        // Copying into a new ArrayList<CommonFileBean> turns the wildcard-typed list into the
        // exact type setFiles takes; fileList itself must be non-null or addAll throws.
        ArrayList<CommonFileBean> filesAdapt = new ArrayList<>();
        filesAdapt.addAll(fileList);
        Intent intent = new Intent("com.hihonor.honorcloud.action.IMAGE_VIDEO_VIEWER");
        // Setting the package makes the intent explicit, so only that app can resolve the viewer
        // action.
        intent.setPackage("com.hihonor.filemanager");
        // The viewer receives the file list from this shared holder, not from the intent; when
        // files is null, the selected-files holder is not written.
        HiDiskCommonUtil.setFiles(filesAdapt);
        if (files != null){
            HiDiskCommonUtil.setSelectedFiles(files);
        }

        intent.putExtra("curPath", curPath);
        intent.putExtra("type", titleField);
        intent.putExtra("isFromRecent", isFromRecent);
        intent.putExtra("key_from", fromTag);
        intent.putExtra("key_pick_num", pickNum);
        intent.putExtra("key_pick_from", pkgNameFrom);
        // isFromDalneTia is always sent as false from this path.
        intent.putExtra("isFromDalneTia", false);
        // Tests the original parameter, not localContext, so the flag is added exactly when the
        // application context is used. Starting an activity from a non-Activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        localContext.startActivity(intent);
    }
}
