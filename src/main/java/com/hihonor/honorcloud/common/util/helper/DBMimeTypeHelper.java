/*
 * Looks up a local file in the MediaStore files table by its canonical path and turns the matching
 * row into a content Uri and a MIME type. getMimeTypeFromDB runs the single query, and getUriOfDB
 * builds a Uri under the images, audio, video or generic files collection, chosen by the row's
 * media type. The public methods either filter the MIME type by media type or, when no row exists
 * and the caller asks for it, fall back to a FileProvider Uri. Lookups take the application
 * context from AppManager, and the fallback takes the current activity from CommonFusionField.
 */
package com.hihonor.honorcloud.common.util.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;

import java.io.File;

/**
 *
 * @Package: com.hihonor.honorcloud.common.util.helper
 * @ClassName: DBMimeTypeHelper
 * @Description: 检测传入类型
 */

public class DBMimeTypeHelper {
    private DBMimeTypeHelper() {

    }

    // 打印日志的TAG
    private static final String TAG = "DBMimeTypeHelper";

    /**
     * Volume name passed to every getContentUri call, so both the query and the Uris built from it
     * target the external volume.
     */
    private static final String EXTERNAL = "external";

    private static final Uri QUERYURI = MediaStore.Files.getContentUri(EXTERNAL);

    /**
     * Column order matters: getMimeTypeFromDB reads index 0 as the row id, 1 as the MIME type and
     * 2 as the media type.
     */
    private static final String[] PROJECTION = {  MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE };

    private static final String UNDERLINE = "_";

    private static final String PERCENT = "%";

    /**
     * These three values match the MediaStore media type codes and choose the collection in
     * getUriOfDB; any other code falls back to the generic files collection.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;

    private static final int MEDIA_TYPE_AUDIO = 2;

    private static final int MEDIA_TYPE_VEDIO = 3;

    /**
     * 从DB中获取指定文件的Uri及MimeType
     *
     * @param file 文件对象
     * @return DbMimeType 文件属性信息
     */
    private static DBMimeType getUriOfDB(File file) {
        // Never returns null: a missing file, a failed query or a row with id 0 all yield an empty
        // DBMimeType whose uri is null, which callers test to decide on the FileProvider fallback.
        DBMimeType dbMimeType = getMimeTypeFromDB(file);
        if (dbMimeType == null || dbMimeType.id == 0) {
            dbMimeType = new DBMimeType();
        } else {
            Uri baseUri = null;
            if (dbMimeType.mediaType == MEDIA_TYPE_IMAGE) {
                baseUri = MediaStore.Images.Media.getContentUri(EXTERNAL);
            } else if (dbMimeType.mediaType == MEDIA_TYPE_AUDIO) {
                baseUri = MediaStore.Audio.Media.getContentUri(EXTERNAL);
            } else if (dbMimeType.mediaType == MEDIA_TYPE_VEDIO) {
                baseUri = MediaStore.Video.Media.getContentUri(EXTERNAL);
            } else {
                baseUri = MediaStore.Files.getContentUri(EXTERNAL);
            }
            if (baseUri != null) {
                // Appends the row id as the last path segment; for example, an image row with id
                // 42 gives the external images collection Uri followed by /42.
                dbMimeType.uri = Uri.parse(new StringBuilder(baseUri.toString())
                    .append(File.separator).append(dbMimeType.id).toString());
            }
        }
        return dbMimeType;
    }

    /**
     * 从DB中获取指定文件的Uri，用于图片，音频，视频
     *
     * @param file 文件对象
     * @param sendException DB中无记录时是否使用FileProvider生成Uri
     * @return 文件的Uri
     */
    public static Uri getUriFromDB(File file, boolean sendException) {
        // A null uri means there is no usable MediaStore row; with sendException false the caller
        // gets null back.
        Uri uri = getUriOfDB(file).getUri();
        if (uri == null && sendException) {
            // The fallback Uri comes from the file provider with the current activity as context,
            // so an activity must be available at this point.
            uri = FileProvider.getUriForFile(CommonFusionField.getCurrentActivity(),
                "com.hihonor.filemanager.share.fileprovider", file);
        }
        return uri;
    }

    /**
     * 从DB中获取指定音频音乐的Uri，用于音频
     *
     * @param file 文件对象
     * @param sendException DB中无记录时是否使用FileProvider生成Uri
     * @return 文件的Uri
     */
    public static Uri getAudioUriFromDB(File file, boolean sendException) {
        Uri uri = null;
        DBMimeType dbMimeType = getUriOfDB(file);
        if (dbMimeType.id != 0) {
            // Unlike getUriOfDB, this picks the audio collection from the file path instead of the
            // stored media type, and an internal-volume result is replaced by the external audio
            // collection, matching the volume the id was queried from.
            Uri baseUri = MediaStore.Audio.Media.getContentUriForPath(file.getPath());
            if (baseUri != null) {
                if (baseUri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                    baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
            }
            uri = Uri.parse(new StringBuilder(baseUri.toString())
                .append(File.separator).append(dbMimeType.id).toString());
        }
        if (uri == null && sendException) {
            uri = FileProvider.getUriForFile(CommonFusionField.getCurrentActivity(),
                "com.hihonor.filemanager.share.fileprovider", file);
        }
        return uri;
    }

    /**
     * 从DB中获取指定文件的Uri及MimeType
     *
     * @param file 文件对象
     * @param sendException DB中无记录时是否使用FileProvider生成Uri
     * @return DbMimeType 文件属性信息
     */
    public static DBMimeType getUriAndMimeTypeFromDB(File file, boolean sendException) {
        DBMimeType result = getUriOfDB(file);
        // The id and MIME type from the query are kept even when the uri is filled in by the
        // FileProvider fallback.
        if (result.uri == null && sendException) {
            result.uri = FileProvider.getUriForFile(CommonFusionField.getCurrentActivity(),
                "com.hihonor.filemanager.share.fileprovider", file);
        }
        return result;
    }

    /**
     * 从DB中获取指定音频音乐的MIME_TYPE
     *
     * @param file 文件对象
     * @return 音频的MimeType
     */
    public static String getAudioMimeTypeDB(File file) {
        String mimetype = null;
        // Returns the stored MIME type only for rows marked as audio; other media types, no row or
        // an unusable file give null.
        DBMimeType dbMimeType = getMimeTypeFromDB(file);
        if (dbMimeType != null) {
            if (dbMimeType.mediaType == MEDIA_TYPE_AUDIO) {
                mimetype = dbMimeType.mimeType;
            }
        }
        return mimetype;
    }

    /**
     * Returns the MIME type for audio or video rows and null otherwise; when the file has no MIME
     * type on record, it asks the media scanner to index the path, but this call still returns
     * null.
     */
    public static String getAudioOrVedioMimeTypeFromDB(File file) {
        DBMimeType dbMimeType = getMimeTypeFromDB(file);
        String mimetype = null;
        if (dbMimeType == null) {
            return null;
        }
        if (dbMimeType.mimeType == null) {
            try {
                // A scan failure is only logged, because this branch returns null either way.
                MediaScanUtils.mediaScan(AppManager.getInstance().getApplicationContext(),
                    FilePathUtil.getCanonicalPath(file));
            } catch (Exception e) {
                FilesLogger.e(TAG, "getAudioOrVedioMimeTypeFromDB Exception");
            }
        } else {
            if (dbMimeType.mediaType == MEDIA_TYPE_AUDIO
                || dbMimeType.mediaType == MEDIA_TYPE_VEDIO) {
                mimetype = dbMimeType.mimeType;
            } else {
                mimetype = null;
            }
        }
        return mimetype;
    }

    /**
     * Same filtering as getAudioOrVedioMimeTypeFromDB, but it also accepts image rows and never
     * starts a media scan.
     */
    public static String getMediaMimeTypeFromDB(File file) {
        DBMimeType dbMimeType = getMimeTypeFromDB(file);
        String mimetype = null;
        if (dbMimeType == null) {
            return null;
        } else {
            if (dbMimeType.mimeType == null) {
                mimetype = null;
            } else {
                if (dbMimeType.mediaType == MEDIA_TYPE_AUDIO
                    || dbMimeType.mediaType == MEDIA_TYPE_VEDIO || dbMimeType.mediaType == MEDIA_TYPE_IMAGE) {
                    mimetype = dbMimeType.mimeType;
                }
            }
        }
        return mimetype;
    }

    /**
     * 从DB中获取指定文件的MimeType
     *
     * @param file 文件对象
     * @return DbMimeType 文件属性信息
     */
    private static DBMimeType getMimeTypeFromDB(File file) {
        // Only existing regular files are looked up; null, missing paths and directories return
        // null instead of an empty record.
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }
        Cursor cursor = null;
        DBMimeType dbMimeType = null;
        String filePath = FilePathUtil.getCanonicalPath(file);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // Exact match on the stored data path through a bound argument, so the canonical path must
        // equal what the media store recorded.
        final String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        final String[] selectionArgs = new String[] {filePath};
        Context context = AppManager.getInstance().getApplicationContext();
        try {
            cursor = context.getContentResolver().query(QUERYURI, PROJECTION, selection, selectionArgs, null);
            // Created after the query returns, so no matching row gives a record with id 0 and a
            // null MIME type, while an exception thrown by the query itself leaves the result
            // null.
            dbMimeType = new DBMimeType();
            if (cursor != null && cursor.moveToFirst()) {
                dbMimeType.id = cursor.getInt(0);
                dbMimeType.mimeType = cursor.getString(1);
                dbMimeType.mediaType = cursor.getInt(2);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getUriFromDB error");
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released even when reading a column throws.
                cursor.close();
            }
        }
        return dbMimeType;
    }

    /**
     * Holds one row's id, MIME type and media type plus the Uri built from them; only this helper
     * sets the fields, and outside code reads them through the two getters.
     */
    public static class DBMimeType {
        private int id;

        private String mimeType;

        private int mediaType;

        private Uri uri;

        public String getMimeType() {
            return mimeType;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
