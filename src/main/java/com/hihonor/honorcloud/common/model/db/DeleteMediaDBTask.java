/*
 * Removes a file's row from a content provider as a Runnable, so it can be handed to a thread or
 * executor. run looks up the file's MIME type and issues the delete on the given URI only when the
 * type is recognised and is not a media type. The canonical path of the file is the sole selection
 * argument, so the selection string must hold exactly one placeholder.
 */
package com.hihonor.honorcloud.common.model.db;

import android.content.ContentResolver;
import android.net.Uri;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;

/**
 * 删除媒体库中的文件
 */
public class DeleteMediaDBTask implements Runnable {

    private static final String TAG = "DeleteMediaDBTask";

    private File deleteFile;

    private Uri fileUri;

    /**
     * Selection clause whose one placeholder is bound to the file's canonical path in run.
     */
    private String sqSelect;

    private ContentResolver mContentResolver;

    /**构造函数
     * @param deleteFile 删除文件的文件路径
     * @param fileUri 删除文件在媒体库的的文件URi
     * @param sqSelect 删除文件的SQ 条件语句
     * @param mContentResolver contentResolver
     */
    public DeleteMediaDBTask(File deleteFile, Uri fileUri, String sqSelect,
            ContentResolver mContentResolver) {
        this.deleteFile = deleteFile;
        this.fileUri = fileUri;
        this.sqSelect = sqSelect;
        this.mContentResolver = mContentResolver;
    }

    @Override
    public void run() {
        try {
            MimeType mimeTypeObject = FileMimeTypeUtil.getMimeTypeObject(deleteFile);
            // An unrecognised type (null) skips the delete just as a media type does.
            if (mimeTypeObject != null && !mimeTypeObject.isMedia()) {
                // 文件不是媒体类型
                mContentResolver.delete(fileUri, sqSelect, new String[] {
                    FilePathUtil.getCanonicalPath(deleteFile)
                });
            }
        } catch (Exception ex) {
            // Every failure, including a failing canonical-path lookup or delete, is logged and
            // swallowed, so run never throws.
            FilesLogger.e(TAG, "SystemImagesDelete Exception ");
        }
    }
}
