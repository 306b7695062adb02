/*
 * Looks up a file's row in the MediaStore Files table by path and derives MIME types and content
 * URIs from it. queryMediaInfo runs the single query and fills a MediaInfo. The MIME getters
 * filter that result by media type, and buildMediaInfo turns the row id into a collection URI.
 * When no media row exists and the caller asks for it, the URI getters fall back to a FileProvider
 * URI for the current activity.
 */
package media.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import app.config.AppState;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.path.PathUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class MimeTypeHelper {

    /**
     * Column order matters: queryMediaInfo reads id, MIME type and media type by index 0, 1 and 2.
     */
    public static final String[] PROJECTION = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE
    };

    /**
     * Returns the stored MIME type only for audio, video or image rows. A file with no row yields
     * null, because its media type stays 0 and matches none of them.
     */
    public static String getMediaMimeType(File file) {
        MediaInfo mediaInfo = queryMediaInfo(file);
        if (mediaInfo == null) {
            return null;
        }
        String mimeType = null;
        if (MediaInfo.getMimeType(mediaInfo) != null) {
            int mediaTypeInt = MediaInfo.getMediaType(mediaInfo);
            if (mediaTypeInt == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                    || mediaTypeInt == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    || mediaTypeInt == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                mimeType = MediaInfo.getMimeType(mediaInfo);
            }
        }
        return mimeType;
    }

    /**
     * A row with no MIME type, which includes having no row at all, triggers a media scan request
     * for the path, and this call returns null. Otherwise only audio or video types are returned.
     */
    public static String getAudioOrVideoMimeType(File file) {
        MediaInfo mediaInfo = queryMediaInfo(file);
        if (mediaInfo == null) {
            return null;
        }
        String mimeType = null;
        if (MediaInfo.getMimeType(mediaInfo) == null) {
            try {
                MediaScanHelper.scanPath(
                        AppManager.getInstance().getContext(),
                        PathUtils.getFilePath(file));
            } catch (Exception e) {
                FileLog.error("DBMimeTypeHelper", "getAudioOrVedioMimeTypeFromDB Exception");
            }
        } else {
            int mediaTypeInt = MediaInfo.getMediaType(mediaInfo);
            if (mediaTypeInt == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                    || mediaTypeInt == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                mimeType = MediaInfo.getMimeType(mediaInfo);
            }
        }
        return mimeType;
    }

    /**
     * Returns the type for audio rows only; other media types, and files with no row, give null.
     */
    public static String getAudioMimeType(File file) {
        MediaInfo mediaInfo = queryMediaInfo(file);
        if (mediaInfo == null) {
            return null;
        }
        String mimeType = null;
        int type = MediaInfo.getMediaType(mediaInfo);
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
            mimeType = MediaInfo.getMimeType(mediaInfo);
        }
        return mimeType;
    }

    /**
     * Returns null for a null, missing or directory file, for an empty path, or when the query
     * itself throws. A query that finds no row still returns a MediaInfo with id 0, a null MIME
     * type and media type 0, which callers treat as no row.
     */
    public static MediaInfo queryMediaInfo(File file) {
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }

        String data = PathUtils.getFilePath(file);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Cursor cursor = null;
        MediaInfo info = null;
        // The DATA column constant is shared across the MediaStore tables, so it also selects by
        // path in the Files table. The path is bound as an argument, not spliced into the
        // selection.
        String selection = MediaStore.Audio.Media.DATA + " = ?";
        String[] selectionArgs = new String[] {data};
        Context context = AppManager.getInstance().getContext();

        try {
            cursor = context.getContentResolver().query(
                    EXTERNAL_FILES_URI, PROJECTION, selection, selectionArgs, null);
            // Created before the row check, so an empty cursor still yields a default object.
            info = new MediaInfo();
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                String mimeType = cursor.getString(1);
                int mediaType = cursor.getInt(2);
                MediaInfo.setId(info, id);
                MediaInfo.setMimeType(info, mimeType);
                MediaInfo.setMediaType(info, mediaType);
            }
        } catch (Exception e) {
            FileLog.error("DBMimeTypeHelper", "getUriFromDB error");
        } finally {
            // Closed in finally, so the cursor is released on both success and error.
            if (cursor != null) {
                cursor.close();
            }
        }

        return info;
    }

    public static final Uri EXTERNAL_FILES_URI =
            MediaStore.Files.getContentUri("external");

    /**
     * An id of 0 counts as no row and gives an empty MediaInfo with no URI. Otherwise media type
     * picks the collection URI, falling back to the Files table, and the id is appended; an image
     * with id 42 gives .../images/media/42.
     */
    public static MediaInfo buildMediaInfo(File file) {
        MediaInfo mediaInfo = queryMediaInfo(file);
        if (mediaInfo == null || MediaInfo.getId(mediaInfo) == 0) {
            mediaInfo = new MediaInfo();
        } else {
            Uri uri = null;
            int mediaType = MediaInfo.getMediaType(mediaInfo);
            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                uri = MediaStore.Images.Media.getContentUri("external");
            } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
                uri = MediaStore.Audio.Media.getContentUri("external");
            } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                uri = MediaStore.Video.Media.getContentUri("external");
            } else {
                uri = MediaStore.Files.getContentUri("external");
            }
            if (uri != null) {
                MediaInfo.setUri(mediaInfo,
                        Uri.parse(uri.toString() + File.separator + MediaInfo.getId(mediaInfo)));
            }
        }
        return mediaInfo;
    }

    /**
     * For the fallback, FileProvider.getUriForFile throws IllegalArgumentException when the file
     * lies outside the provider's configured roots.
     */
    public static MediaInfo getMediaInfoWithUri(File file, boolean try2UseFileProvider) {
        MediaInfo mediaInfo = buildMediaInfo(file);
        if (file == null) {
            return mediaInfo;
        }
        if (MediaInfo.getUri(mediaInfo) == null && try2UseFileProvider) {
            Uri uri = FileProvider.getUriForFile(
                    AppState.getCurrentActivity(),
                    "com.hihonor.filemanager.share.fileprovider", file);
            MediaInfo.setUri(mediaInfo, uri);
        }
        return mediaInfo;
    }

    /**
     * Same lookup as getMediaInfoWithUri, but returns only the URI and has no early return for a
     * null file.
     */
    public static Uri getUri(File file, boolean try2UseFileProvider) {
        MediaInfo mediaInfo = buildMediaInfo(file);
        Uri result = mediaInfo.getUriValue();
        if (result == null && try2UseFileProvider) {
            result = FileProvider.getUriForFile(AppState.getCurrentActivity(),
                    "com.hihonor.filemanager.share.fileprovider", file);
        }
        return result;
    }

    /**
     * Always builds an audio-table URI from the row id, whatever the media type, and swaps an
     * internal-volume base for the external one. Example: id 7 gives EXTERNAL_CONTENT_URI followed
     * by /7.
     */
    public static Uri getShareUri(File file, boolean try2UseFileProvider) {
        MediaInfo mediaInfo = buildMediaInfo(file);
        Uri result = null;
        if (MediaInfo.getId(mediaInfo) != 0) {
            Uri baseUri = MediaStore.Audio.Media.getContentUriForPath(file.getPath());
            if (baseUri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            StringBuilder uriStr = new StringBuilder(baseUri.toString());
            uriStr.append(File.separator);
            uriStr.append(MediaInfo.getId(mediaInfo));
            result = Uri.parse(uriStr.toString());
        }
        if (result == null && try2UseFileProvider) {
            result = FileProvider.getUriForFile(AppState.getCurrentActivity(),
                    "com.hihonor.filemanager.share.fileprovider", file);
        }
        return result;
    }

    /**
     * Plain holder for one query result, where id 0 means no row was found. The static accessors
     * take the instance as an argument, and each setter returns the value it stored.
     */
    public static class MediaInfo {

        public int id;

        public String mimeType;

        public int mediaType;

        public Uri uri;

        public String getMimeTypeValue() {
            return this.mimeType;
        }

        public Uri getUriValue() {
            return this.uri;
        }

        public static int setId(MediaInfo info, int value) {
            info.id = value;
            return value;
        }

        public static int getId(MediaInfo info) {
            return info.id;
        }

        public static String setMimeType(MediaInfo info, String value) {
            info.mimeType = value;
            return value;
        }

        public static String getMimeType(MediaInfo info) {
            return info.mimeType;
        }

        public static int setMediaType(MediaInfo info, int value) {
            info.mediaType = value;
            return value;
        }

        public static int getMediaType(MediaInfo info) {
            return info.mediaType;
        }

        public static Uri setUri(MediaInfo info, Uri value) {
            info.uri = value;
            return value;
        }

        public static Uri getUri(MediaInfo info) {
            return info.uri;
        }
    }
}
