/*
 * Resolves an image's pixel size as a "W X H" string by trying cheaper sources first.
 * getImageResolution reads the EXIF tags first. If that fails it tries
 * getResolutionFromMediaStore, which may insert the path into MediaStore and read the row back.
 * The last fallback is getResolutionFromBitmap, which decodes the whole file. hasFirstRow and
 * isResolutionValid are the cursor and value checks used by the MediaStore step. The bitmap step
 * returns a localized unknown text instead of null, so the chain still ends with text when nothing
 * works.
 */
package app.fileinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.res3.StringResources;
import app.util3.DrmUtils;

import java.io.File;
import java.io.IOException;

public class ResolutionUtils {
    /**
     * Each later stage runs only when the previous one produced null.
     */
    public static String getImageResolution(Context context, String fileName) {
        String res = null;
        String width = null;
        String height = null;

        // An unreadable file or bad EXIF data is logged and leaves both values null, which moves
        // the lookup on to MediaStore.
        try {
            ExifInterface exif = new ExifInterface(fileName);
            width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
        } catch (IOException e) {
            FileLog.error("ResolutionUtils", "getResolutionForImage error.");
        }

        // EXIF values of "0" count as missing. For example, width 4000 and height 0 falls through,
        // while 4000 and 3000 give "4000 X 3000".
        if (width != null && !TextUtils.equals("0", width) && height != null && !TextUtils.equals("0", height)) {
            res = width + " X " + height;
        }
        if (res != null) {
            return res;
        }
        res = getResolutionFromMediaStore(context, fileName);
        if (res != null) {
            return res;
        }
        res = getResolutionFromBitmap(context, fileName);
        return res;
    }

    /**
     * 通过 MediaStore 数据库获取图片宽高，
     * 数据库中没有有效记录时先插入该文件再查询
     *
     * @param context  context
     * @param fileName 文件名称
     * @return 分辨率, 如果获取不到则为 null
     */
    public static String getResolutionFromMediaStore(Context context, String fileName) {
        Cursor cursor = null;
        String res = null;
        String width = null;
        String height = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
            };
            // Matches the row by the full path stored in the DATA column.
            String selection = MediaStore.Images.Media.DATA + " = ?";
            String[] selectionArgs = new String[]{
                    fileName
            };
            FileManagerLog.print(
                    "getResolutionFromDB", "读取图片: read image resolution");
            cursor =
                    context.getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            // hasFirstRow also moves the cursor to the first row, which the following getString
            // calls rely on.
            if (hasFirstRow(cursor)) {
                width =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                height =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                // isResolutionValid only rejects null, so stored "0" values pass here even though
                // the EXIF step rejects them.
                if (isResolutionValid(width, height)) {
                    res = width + " X " + height;
                } else if (!DrmUtils.isDcfFile(context, new File(fileName))) {
                    // the saved item has no valid resolution
                    ContentValues values = new ContentValues();
                    // This branch is reached only when DrmUtils.isDcfFile is false. A row holding
                    // just the path is inserted, and the row at the returned uri is read back for
                    // its width and height.
                    values.put(MediaStore.Images.Media.DATA, fileName);
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // The first cursor is closed before the variable is reused, because the
                    // finally block closes only the cursor assigned last.
                    cursor.close();
                    cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (hasFirstRow(cursor)) {
                        width =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        height =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        if (isResolutionValid(width, height)) {
                            res = width + " X " + height;
                        }
                    }
                }
            } else {
                // database is not saved the item
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, fileName);
                // No row exists for this path, so it is inserted the same way and read back
                // through the returned uri.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (hasFirstRow(cursor)) {
                    width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    if (isResolutionValid(width, height)) {
                        res = width + " X " + height;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the provider or the cursor is logged, and res stays null, so the
            // bitmap step runs next.
            FileLog.error("ResolutionUtils", "getResolutionForImage error.");
        } finally {
            // Closes whichever cursor is current, covering both the normal exit and the exception
            // exit.
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * 使用 BitmapFactory 得到 Bitmap
     * 从而获取 Bitmap 的宽度高度
     *
     * @param context  context
     * @param fileName 文件名称
     * @return 分辨率, 如果获取不到则为 unknown 字符串资源
     */
    public static String getResolutionFromBitmap(Context context, String fileName) {
        FileManagerLog.print("getResolutionFromSelf", "读取图片: read image resolution");
        String resolution;
        Bitmap bitmap = null;
        try {
            // decodeFile loads the full pixel data only to read the size, so a large image can
            // raise OutOfMemoryError. The Error catch turns that into the unknown text.
            bitmap = BitmapFactory.decodeFile(fileName);
            if (bitmap != null) {
                resolution = bitmap.getWidth() + " X " + bitmap.getHeight();
            } else {
                resolution = context.getString(StringResources.unknown);
            }
        } catch (Exception e) {
            FileLog.error("ResolutionUtils", "getResolutionFromSelf Exception.");
            resolution = context.getString(StringResources.unknown);
        } catch (Error e) {
            FileLog.error("ResolutionUtils", "getResolutionFromSelf error.");
            resolution = context.getString(StringResources.unknown);
        } finally {
            if (bitmap != null) {
                // The bitmap is needed only for its dimensions, so it is released at once.
                bitmap.recycle();
            }
        }
        return resolution;
    }

    /**
     * Check the cursor is initialized and moved the cursor to the first row
     *
     * @param cursor db cursor
     * @return the cursor is valid or not
     */
    public static boolean hasFirstRow(Cursor cursor) {
        // Returns false for a null cursor or an empty result. When it returns true, the cursor
        // sits on the first row.
        return (cursor != null && cursor.moveToFirst());
    }

    /**
     * Accepts any non-null pair, including "0" or non-numeric text.
     */
    public static boolean isResolutionValid(String width, String height) {
        return width != null && height != null;
    }
}
