/*
 * Looks up a local file's row in the MediaStore files table by path and builds a MediaRecord with
 * its row id, MIME type, media type and a content uri. queryMimeInfo reads the row.
 * resolveMimeInfo turns the id into a uri under the images, audio, video or generic files
 * collection. getOrAddMimeInfo adds a FileProvider uri when no media row supplied one and write is
 * requested. resolveMimeInfo always returns a record, possibly with every field unset.
 */
package app.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.appctx.AppContextHolder;
import app.appctx.FilePathUtils2;
import app.logging.DocsLogger;

import java.io.File;

public class MimeTypeHelper {
    /**
     * Order matters: queryMimeInfo reads id, MIME type and media type by column index 0, 1 and 2.
     */
    public static final String[] MIME_PROJECTION = {MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE};

    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * The static accessors take the record as an argument, and each setter returns the value it
     * stored.
     */
    public static class MediaRecord {
        public int mediaId;
        public int mediaType;
        public String mimeType;
        public Uri uri;

        public static int getMediaId(MediaRecord mimeRecord) {
            return mimeRecord.mediaId;
        }

        public static int setMediaId(MediaRecord mimeRecord, int handler) {
            mimeRecord.mediaId = handler;
            return handler;
        }

        public static Uri setUri(MediaRecord mimeRecord, Uri uri) {
            mimeRecord.uri = uri;
            return uri;
        }

        public static String setMimeType(MediaRecord mimeRecord, String param) {
            mimeRecord.mimeType = param;
            return param;
        }

        public static int getMediaType(MediaRecord mimeRecord) {
            return mimeRecord.mediaType;
        }

        public static int setMediaType(MediaRecord mimeRecord, int mediaType) {
            mimeRecord.mediaType = mediaType;
            return mediaType;
        }

        public static Uri getUriOf(MediaRecord mimeRecord) {
            return mimeRecord.uri;
        }

        public String getMimeType() {
            return this.mimeType;
        }

        public Uri getUri() {
            return this.uri;
        }
    }

    public static MediaRecord queryMimeInfo(File file) {
        MediaRecord mimeRecord = null;
        Cursor cursor = null;
        // Missing files, directories and paths that FilePathUtils2 cannot produce all yield null.
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        } else {
            String path = FilePathUtils2.getPath(file);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            // The path is bound as a selection argument on the data column, so only a row whose
            // stored path is exactly equal matches.
            String selection = new StringBuilder(MediaStore.Files.FileColumns.DATA).append(" = ?").toString();
            String[] selectionArgs = new String[]{path};
            Context context = AppContextHolder.getContext();
            try {
                cursor = context.getContentResolver().query(
                        FILES_URI, MIME_PROJECTION, selection, selectionArgs, null);
                // The record is created only after the query returns. A query that finds no row
                // gives a record with id 0 and a null MIME type, while an exception thrown by
                // query itself leaves null to be returned.
                mimeRecord = new MediaRecord();
                if (cursor != null && cursor.moveToFirst()) {
                    MediaRecord.setMediaId(mimeRecord, cursor.getInt(0));
                    MediaRecord.setMimeType(mimeRecord, cursor.getString(1));
                    MediaRecord.setMediaType(mimeRecord, cursor.getInt(2));
                }
            } catch (Exception exception) {
                DocsLogger.error("DBMimeTypeHelper", "getUriFromDB error" + exception.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return mimeRecord;
        }
    }

    // Falls back to a FileProvider uri when the media store has no entry for the file.
    public static MediaRecord getOrAddMimeInfo(File file, boolean write) {
        MediaRecord mimeRecord = resolveMimeInfo(file);
        // Without write the uri can stay null, so read-only callers must handle a record that has
        // no uri.
        if (MediaRecord.getUriOf(mimeRecord) == null && write) {
            MediaRecord.setUri(mimeRecord, FileProvider.getUriForFile(
                    AppContextHolder.getContext(),
                    "com.huawei.appgallery.drive.docs.filemanager.fileprovider", file));
        }
        return mimeRecord;
    }

    public static MediaRecord resolveMimeInfo(File file) {
        MediaRecord mimeRecord = queryMimeInfo(file);
        Uri fileUri = null;
        // Id 0 is treated as no match, which is the value left when no row was found.
        if (mimeRecord != null && MediaRecord.getMediaId(mimeRecord) != 0) {
            int mediaType = MediaRecord.getMediaType(mimeRecord);
            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                fileUri = MediaStore.Images.Media.getContentUri("external");
            } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
                fileUri = MediaStore.Audio.Media.getContentUri("external");
            } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                fileUri = MediaStore.Video.Media.getContentUri("external");
            } else {
                fileUri = MediaStore.Files.getContentUri("external");
            }
            if (fileUri != null) {
                MediaRecord.setUri(mimeRecord, Uri.parse(new StringBuilder(fileUri.toString()).append(File.separator).append(MediaRecord.getMediaId(mimeRecord)).toString()));
            }
        } else {
            // A fresh empty record replaces both null and no-match results, so callers never
            // receive null from here.
            mimeRecord = new MediaRecord();
        }
        return mimeRecord;
    }
}
