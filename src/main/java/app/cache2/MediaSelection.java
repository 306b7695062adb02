/*
 * Builds fixed MediaStore selection strings once at class load, as SQL fragments over the path and
 * MIME type columns: APK files, non-APK files, archives, and a set of MIME types or extensions
 * from FileTypeMatcher. The APK and archive clauses also exclude paths containing the recycle
 * folder name. The extension clause reads IWorkManager support at load time, so it stays fixed for
 * the process.
 */
package app.cache2;

import android.provider.MediaStore;

import app.filetype.FileTypeMatcher;
import app.util3.IWorkManager;

public class MediaSelection
{
    /**
     * % on both sides matches the recycle folder name anywhere in the path.
     */
    public static final String notRecycleClause = MediaStore.Files.FileColumns.DATA + " NOT LIKE '%" + "/.File_Recycle" + "%'";
    public static final String apkClause = new StringBuilder(32).append(MediaStore.Files.FileColumns.DATA)
            .append(" LIKE '%.apk'").append(" AND ").append(notRecycleClause).toString();
    public static final String notApkClause = new StringBuilder(32).append(MediaStore.Files.FileColumns.DATA)
            .append(" NOT LIKE '%.apk'")
            .toString();
    /**
     * One MIME equality per archiveMimeTypes entry, then .rar and .7z path matches, all ORed
     * inside parentheses and ANDed with notRecycleClause; the 7z term ends the chain, so the
     * loop's trailing OR needs no trimming.
     */
    public static final String mediaTypeClause;
    public static final String mimeOrExtensionClause;

    static {
        int mediaSize = FileTypeMatcher.archiveMimeTypes.size();
        StringBuilder mediaBuilder = new StringBuilder(256);
        mediaBuilder.append("(");
        for (int i = 0; i < mediaSize; i++) {
            mediaBuilder.append("(");
            mediaBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE);
            mediaBuilder.append("='");
            mediaBuilder.append(FileTypeMatcher.archiveMimeTypes.get(i));
            mediaBuilder.append("') OR ");
        }
        mediaTypeClause = mediaBuilder.append("(").append(MediaStore.Files.FileColumns.DATA)
                .append(" LIKE '%.rar')").append("OR (").append(MediaStore.Files.FileColumns.DATA)
                .append(" LIKE '%.7z')").append(" )").append(" AND ").append(notRecycleClause)
                .toString();

        // OR chain of MIME equalities, then matches for extensions, the first primary and
        // secondary extension and, when supported, extraExtensions; every term ends in OR.
        int size = FileTypeMatcher.getMimeTypes().length;
        StringBuilder builder = new StringBuilder(1024);
        builder.append("(");
        for (int i = 0; i < size; i++) {
            builder.append("(");
            builder.append(MediaStore.Files.FileColumns.MIME_TYPE);
            builder.append("='");
            builder.append(FileTypeMatcher.getMimeTypes()[i]);
            builder.append("') OR ");
        }
        for (int i = 0; i < FileTypeMatcher.extensions.length; i++) {
            builder.append("(");
            builder.append(MediaStore.Files.FileColumns.DATA);
            builder.append(" LIKE '%.");
            builder.append(FileTypeMatcher.extensions[i]);
            builder.append("') OR ");
        }
        builder.append("(").append(MediaStore.Files.FileColumns.DATA)
                .append(" LIKE '%.").append(FileTypeMatcher.primaryExtensions[0])
                .append("') OR ");
        builder.append("(").append(MediaStore.Files.FileColumns.DATA)
                .append(" LIKE '%.").append(FileTypeMatcher.secondaryExtensions[0])
                .append("') OR ");
        if (IWorkManager.getInstance().isSupported()) {
            for (int i = 0; i < FileTypeMatcher.extraExtensions.length; i++) {
                builder.append("(");
                builder.append(MediaStore.Files.FileColumns.DATA);
                builder.append(" LIKE '%.");
                builder.append(FileTypeMatcher.extraExtensions[i]);
                builder.append("') OR ");
            }
        }
        // Removes the trailing "OR" after the last condition, keeping the final character
        builder.delete(builder.lastIndexOf(")") + 1, builder.length() - 1);
        // A tail of (_data LIKE '%.x') OR  becomes (_data LIKE '%.x')  ) after the trim and this
        // append, closing the first bracket.
        builder.append(" )");
        mimeOrExtensionClause = builder.toString();
    }
}
