/*
 * Moves private-flagged FileCache entries out of ordinary handling through the file manager's
 * fileInfoProvider content provider. The removal path pulls private entries out of the caller's
 * list, deletes their files on disk and marks their rows with a fileStatus value through a
 * selection on _uuid. The copy path sends every map key as a source path to the provider's
 * getPrivate call, parses the JSON reply into PrivateFileQueryResult and repoints each matching
 * FileCache at its returned target path. Work runs off the caller's thread, on a new Thread or on
 * TaskExecutor, and results come back through Handler message 12 or PrivateFileCopyCallback.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.filecache.FileCache;
import app.log3.FileLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PrivateFileUtil {

    /**
     * Runs removePrivateFiles on a new thread, so cacheList is modified there and the caller
     * should leave it alone until that finishes. Message 12 reaches the handler only when the list
     * held private entries and nothing else; otherwise nothing is sent.
     */
    public static void removePrivateFilesAsync(ArrayList<FileCache> cacheList, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (removePrivateFiles(cacheList)) {
                    handler.sendEmptyMessage(12);
                }
            }
        }).start();
    }

    /**
     * Returns true only if at least one entry was private and none remain. For example, with three
     * entries of which two are private, both are removed and status 3 is written for them, but one
     * entry is left, so the result is false; an empty list gives false with no update.
     */
    public static boolean removePrivateFiles(ArrayList<FileCache> cacheList) {
        boolean hasPrivateFiles = false;
        Iterator<FileCache> it = cacheList.iterator();
        ArrayList<FileCache> privateCacheList = new ArrayList<>();
        while (it.hasNext()) {
            FileCache fileCache = it.next();
            if (fileCache.isPrivate()) {
                hasPrivateFiles = true;
                it.remove();
                privateCacheList.add(fileCache);
            }
        }

        if (hasPrivateFiles) {
            updateFileStatus(privateCacheList, 3);
        }

        return hasPrivateFiles && cacheList.isEmpty();
    }

    /**
     * beforeFileCopy runs on the caller's thread before the task is queued, and afterFileCopy runs
     * on the executor's thread with the outcome. The keys of fileCacheHashMap are the source paths
     * sent to the provider and are also used to look up each returned entry.
     */
    public static void copyPrivateFiles(PrivateFileCopyCallback copyFileResultListener,
                                        final HashMap<String, FileCache> fileCacheHashMap) {
        copyFileResultListener.beforeFileCopy();
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                ArrayList<String> filePathList = new ArrayList<String>();
                Set<String> pathSet = fileCacheHashMap.keySet();
                for (String path : pathSet) {
                    filePathList.add(path);
                }
                bundle.putStringArrayList("filePathList", filePathList);
                ArrayList<String> pckList = new ArrayList<String>();
                pckList.add(AppManager.getInstance().getContext().getPackageName());
                bundle.putStringArrayList("pckList", pckList);
                ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
                /*
                 *  私有文件拷贝操作的返回值
                 *  copyFileSucceed
                 *  true：私有文件拷贝成功
                 *  false：私有文件拷贝失败
                 */
                boolean copyFileSucceed = true;
                try {
                    Bundle bd = resolver.call(
                            Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"),
                            "getPrivate", "", bundle);
                    String result = bd.getString("result");
                    PrivateFileQueryResult privateFileQueryResult = new Gson().fromJson(result,
                            PrivateFileQueryResult.class);
                    if (privateFileQueryResult != null) {
                        List<PrivateFileQueryResult.FileEntry> fileEntryList = privateFileQueryResult.getFiles();
                        // Entries are checked in reply order; the first one with a nonzero status,
                        // an unknown source path or an empty target path stops the loop and
                        // reports failure, while caches repointed before it keep their new file
                        // and cleared private flag.
                        for (PrivateFileQueryResult.FileEntry file : fileEntryList) {
                            FileCache fileCache = fileCacheHashMap.get(file.getFilePath());
                            if (file.getStatus() == 0 && fileCache != null && !TextUtils.isEmpty(file.getTargetPath())) {
                                fileCache.setFile(new File(file.getTargetPath()));
                                fileCache.setPrivateFlag(false);
                            } else {
                                copyFileSucceed = false;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    copyFileSucceed = false;
                    FileLog.error("PrivateFileUtil", "doPrivateFileCopy exception");
                }

                copyFileResultListener.afterFileCopy(copyFileSucceed);
            }
        });
    }

    // 更新删除文件的fileStatus状态
    public static void updateFileStatus(List<FileCache> fileCaches, int type) {

        // Builds a selection with one placeholder per non-null cache and then drops the trailing
        // comma: for two caches the clause is _uuid in (?,?) and args holds each cache's
        // getSortSuffix value in list order.
        StringBuilder uuidBuilder = new StringBuilder();
        uuidBuilder.append("_uuid in (");
        String[] args = new String[fileCaches.size()];
        for (int i = 0; i < fileCaches.size(); i++) {

            FileCache fileCache = fileCaches.get(i);
            if (fileCache != null) {
                File file = fileCache.getFile();
                String filePathAfterEncrypted = fileCache.getModifyFilePath();

                // Deletes the plain file when it exists and only otherwise tries the path from
                // getModifyFilePath; if neither exists nothing is deleted, but the row is still
                // updated.
                if (file != null && file.exists()) {
                    file.delete();
                } else if (!TextUtils.isEmpty(filePathAfterEncrypted)) {
                    File modifyFile = new File(filePathAfterEncrypted);
                    if (modifyFile.exists()) {
                        modifyFile.delete();
                    }
                }

                uuidBuilder.append("?,");
                args[i] = fileCache.getSortSuffix();
            }
        }

        uuidBuilder.deleteCharAt(uuidBuilder.length() - 1);
        uuidBuilder.append(")");

        Context context = AppManager.getInstance().getContext();
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info/");
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileStatus", type);
        // Update failures from the provider are logged and swallowed, so callers cannot tell
        // whether the status was written.
        try {
            context.getContentResolver().update(uri, contentValues, uuidBuilder.toString(), args);
        } catch (Exception e) {
            FileLog.error("PrivateFileUtil", "update weChatFileUri Exception");
        }
    }

    public interface PrivateFileCopyCallback {
        void beforeFileCopy();

        void afterFileCopy(boolean success);
    }
}
