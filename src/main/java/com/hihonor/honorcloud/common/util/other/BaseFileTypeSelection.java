/*
 * Builds SQL WHERE-clause fragments over MediaStore Files columns for selecting files by category.
 * Fixed strings cover images, videos, audio, APKs and several media or non-media sets. Two
 * clauses, archives and documents, are assembled in static blocks from FileInfoHelper's MIME
 * lists. Every fragment is wrapped in its own parentheses so callers can join fragments with AND
 * or OR. The archive and APK clauses also exclude paths containing /.File_Recycle.
 */
package com.hihonor.honorcloud.common.util.other;

import android.provider.MediaStore;

import app.file.FileInfoHelper;

import java.util.Locale;

/**
 * 文件类型定义.
 *
 * @Description 文件类型定义
 */
public class BaseFileTypeSelection {
    /**
     * 文档扩展类型
     */
    public static final String FILE_EXTRA_TYPE_DOCUMENT = "document";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_IMAGE = "0";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_AUDIO = "1";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_VIDEO = "2";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_TXT = "3";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_ZIP = "4";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_APK = "5";
    /**
     * 文件类型的标识
     */
    public static final String FILE_TYPE_NORMAL = "6";
    /**
     * 排除路径中包含.File_Recycle的条件
     */
    public static final String SELECTION_WITHOUT_RECYCLE = MediaStore.Files.FileColumns.DATA
            + " NOT LIKE '%" + "/.File_Recycle" + "%'";

    /**
     * 全部图片文件.
     *
     * @Description 全部图片文件
     */
    public static final String SELECTION_IMAGES = "("
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'image%'" + " AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " = 1" + ")";

    /**
     * 全部视频文件.
     *
     * @Description 全部视频文件
     */
    public static final String SELECTION_VIDEOS = "("
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'video%'" + " AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " = 3" + ")";

    /**
     * 全部音频文件.
     *
     * @Description 全部音频文件
     */
    public static final String SELECTION_AUDIO = "("
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'audio%'" + " AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " = 2" + ")";


    /**
     * apk文件类型的条件.
     *
     * @Description apk文件类型的条件
     */
    public static final String SELECTION_BY_APK = String.format(Locale.ENGLISH, "%s%s%s",
            MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'", " AND ",
            BaseFileTypeSelection.SELECTION_WITHOUT_RECYCLE);

    /**
     * 非apk文件类型的条件.
     *
     * @Description 非apk文件类型的条件
     */
    public static final String NO_SELECTION_BY_APK = MediaStore.Files.FileColumns.DATA
            + " NOT LIKE '%.apk'";

    /**
     * 压缩文件类型的条件.
     *
     * @Description 压缩文件类型的条件
     */
    public static final String SELECTION_BY_COM;


    static {
        // The count is read once, so the loop covers the archive MIME list as it stands at class
        // initialization.
        int kLength = FileInfoHelper.ARRAY_MIMETYPESOFARCHIVE.size();
        // 256 is only the starting capacity, and the builder grows as long lists are appended.
        StringBuilder buffer = new StringBuilder(256);
        buffer.append("(");
        for (int k = 0; k < kLength; k++) {
            buffer.append("(");
            buffer.append(MediaStore.Files.FileColumns.MIME_TYPE);
            buffer.append("='");
            buffer.append(FileInfoHelper.ARRAY_MIMETYPESOFARCHIVE.get(k));
            // Each MIME term ends with " OR ", so the .rar term below is what completes the chain.
            // An empty list leaves only the .rar and .7z terms.
            buffer.append("') OR ");
        }
        buffer.append("(");
        // Archives are also matched by file extension here, as well as by the MIME terms above.
        buffer.append(MediaStore.Files.FileColumns.DATA + " LIKE '%.rar'");
        buffer.append(")");
        // 添加 .7z 后缀的文件集合
        buffer.append("OR (" + MediaStore.Files.FileColumns.DATA + " LIKE '%.7z')");
        // The outer group is closed before the recycle exclusion is ANDed on. Otherwise the AND
        // would bind only to the last OR term. SELECTION_WITHOUT_RECYCLE is declared above this
        // block, and static initializers run in textual order, so the value is already set.
        buffer.append(" )").append(" AND ").append(SELECTION_WITHOUT_RECYCLE);
        // With a list of [a, b] the result is "((mime_type='a') OR (mime_type='b') OR (_data LIKE
        // '%.rar')OR (_data LIKE '%.7z') ) AND _data NOT LIKE '%/.File_Recycle%'".
        SELECTION_BY_COM = buffer.toString();
    }

    /**
     * 文档文件类型的条件.
     *
     * @Description 文档文件类型的条件
     */
    public static final String SELECTION_BY_DOC;


    static {
        // The MIME array is fetched once and then walked by index.
        String[] mime = FileInfoHelper.getArrayMimetypeofdoc();
        int length = mime.length;
        StringBuilder buffer = new StringBuilder(1024);
        buffer.append("(");
        for (int i = 0; i < length; i++) {
            buffer.append("(");
            buffer.append(MediaStore.Files.FileColumns.MIME_TYPE);
            buffer.append("='");
            buffer.append(mime[i]);
            // Every term again ends with " OR ", and the delete below trims the last one.
            buffer.append("') OR ");
        }
        // 去掉末尾多余的 "OR"
        buffer.delete(buffer.lastIndexOf(")") + 1, buffer.length() - 1);
        buffer.append(" )");
        // With a MIME array of [x, y], the loop gives "((mime_type='x') OR (mime_type='y') OR ".
        // The trim and closing append then turn this into "((mime_type='x') OR (mime_type='y')
        // )". Unlike the archive clause, no recycle exclusion is added.
        SELECTION_BY_DOC = buffer.toString();
    }

    /**
     * 文件条件.
     *
     * @Description 文件条件
     */
    public static final String SEARCH_ALL_FILE_TYPE_FILES = "(("
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'image%' OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'audio%' OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'video%') OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + " is null)";

    /**
     * 非媒体类型的文件条件.
     *
     * @Description 非媒体类型的文件条件
     */
    public static final String SEARCH_ALL_OTHER_FILES = "(("
            + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE 'image%' AND "
            + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE 'audio%' AND "
            + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE 'video%') OR " +
            MediaStore.Files.FileColumns.MIME_TYPE + " is null)";

    /**
     * 非图片、音频、视频（按类型与媒体类型）的文件条件.
     *
     * @Description 非图片、音频、视频的文件条件
     */
    public static final String SEARCH_ALL_FILETYPE_FILES = "(("
            + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE 'image%' AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " != 1 AND "
            + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE 'audio%' AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " != 2 AND "
            + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE 'video%' AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " != 3) OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + " is null)";

    /**
     * 媒体类型的文件条件.
     *
     * @Description 媒体类型的文件条件
     */
    public static final String SEARCH_ALL_MEDIA_TYPE_FILES = "(("
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'image%' OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'audio%' OR "
            + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'video%') AND "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + " in "
            + "(1,2,3))";

    /**
     * 在mediaStore中的文件条件（不包含没有媒体库的资源文件）.
     *
     * @Description 在mediaStore中的文件条件（不包含没有媒体库的资源文件）
     */
    public static final String SEARCH_ALL_MEDIA_TYPE_FILES_WITHOUT_NOMEDIA =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " in "
            + "(1,2,3))";

    /**
     * 在mediaStore中的文件条件、没有媒体库的资源文件条件.
     *
     * @Description 在mediaStore中的文件条件、没有媒体库的资源文件条件
     */
    public static final String SEARCH_ALL_MEDIA_TYPE_FILES_WITH_NOMEDIA =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " in "
            + "(0,1,2,3,6))";

}
