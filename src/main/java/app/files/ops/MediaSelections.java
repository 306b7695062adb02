/*
 * Builds SQL selection strings for media-store style queries that filter rows by the media_type
 * and mime_type columns. Image, audio and video each get a match clause and a complement, where a
 * null mime_type counts as not matching. A static block builds two more clauses from the MIME list
 * in FileTypeMatcher: one for rows whose mime_type equals any listed type, and one for rows that
 * equal none of them or have none. getNonMediaSelection joins all four complements with "and" to
 * select rows that are none of these kinds.
 */
package app.files.ops;

import java.util.concurrent.locks.ReentrantLock;

import app.filetype.FileTypeMatcher;

public class MediaSelections {
    /**
     * media_type 1 or a MIME type beginning "image/" gives "(media_type = 1 OR mime_type like
     * 'image/%')".
     */
    public static final String IMAGE_SELECTION = new StringBuilder(128).append('(').append("media_type").
            append(" = ").append(1).append(" OR ").append("mime_type").append(" like 'image/%'").
            append(')').toString();

    /**
     * The "is null" branch is needed because in SQL "not like" is not true for a null mime_type,
     * so such rows would drop out.
     */
    public static final String NON_IMAGE_SELECTION = new StringBuilder(128).
            append('(').append("media_type").append(" <> ").append(1).append(" and ").
            append("(").append("mime_type").append(" not like 'image/%'").append(" or ").append("mime_type").
            append(" is null").append(")").append(')').toString();

    public static final String AUDIO_SELECTION = new StringBuilder(128).append('(').
            append("media_type").append(" = ").append(2).append(" OR ").append("mime_type").
            append(" like 'audio/%'").append(')').toString();

    public static final String NON_AUDIO_SELECTION = new StringBuilder(128).append('(').append("media_type").
            append(" <> ").append(2).append(" and ").append("(").append("mime_type").append(" not like 'audio/%'").
            append(" or ").append("mime_type").append(" is null").append(")").append(')').toString();

    public static final String VIDEO_SELECTION = new StringBuilder(128).append('(').append("media_type").
            append(" = ").append(3).append(" OR ").append("mime_type").append(" like 'video/%'").
            append(')').toString();

    public static final String NON_VIDEO_SELECTION = new StringBuilder(128).append('(').append("media_type").
            append(" <> ").append(3).append(" and ").append("(").append("mime_type").append(" not like 'video/%'").
            append(" or ").append("mime_type").append(" is null").append(")").append(')').toString();

    public static String ANY_MIME_SELECTION;
    public static String NOT_ANY_MIME_SELECTION;

    public static int sequence = 0;

    /**
     * Created in fair mode, so waiting threads acquire it in roughly arrival order.
     */
    public static ReentrantLock sharedLock = new ReentrantLock(true);

    static {
        // For types a and b the loop gives "((mime_type='a') OR (mime_type='b') OR "; the delete
        // removes the trailing "OR" and keeps the final space, so the result ends "(mime_type='b')
        // )".
        int length = FileTypeMatcher.getMimeTypes().length;
        StringBuilder sb = new StringBuilder(1024);
        sb.append("(");
        for(int i =0; i<length; i++){
            sb.append("(");
            sb.append("mime_type");
            sb.append("='");
            sb.append(FileTypeMatcher.getMimeTypes()[i]);
            sb.append("') OR ");
        }
        sb.delete(sb.lastIndexOf(")") + 1, sb.length() - 1);
        sb.append(" )");
        ANY_MIME_SELECTION = sb.toString();
        length = FileTypeMatcher.getMimeTypes().length;
        sb = new StringBuilder(1024);
        // For types a and b this yields "(((mime_type<>'a') and (mime_type<>'b') ) or mime_type is
        // null )", so rows without a mime_type are also kept.
        sb.append("((");
        for(int i = 0; i < length; i++){
            sb.append("(");
            sb.append("mime_type");
            sb.append("<>'");
            sb.append(FileTypeMatcher.getMimeTypes()[i]);
            sb.append("') and ");
        }
        sb.delete(sb.lastIndexOf(")") + 1, sb.length() - 1);
        sb.append(")");
        sb.append(" or ");
        sb.append("mime_type");
        sb.append(" is null");
        sb.append(" )");
        NOT_ANY_MIME_SELECTION = sb.toString();
    }

    /**
     * Every part is wrapped in brackets, so joining with "and" keeps each part's OR logic grouped.
     */
    public static String getNonMediaSelection() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append(NON_IMAGE_SELECTION).append(" and ").append(NON_AUDIO_SELECTION);
        sb.append(" and ").append(NON_VIDEO_SELECTION).append(" and ").append(NOT_ANY_MIME_SELECTION);
        return sb.toString();
    }

}
