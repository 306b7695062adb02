/*
 * Counts files on external storage by category and reports the counts. The count runs only when
 * ReportUtil says the last report saved under "report_filecount_time" has expired. It then runs on
 * a background task, queries MediaStore for each file's path and MIME type, and classifies every
 * row with resolveFileCategory into a map pre-filled by fillZeroCounts. It sends that map and then
 * saves the new report time. initCounts and getFileCategory delegate to those two methods.
 */
package app.drive.cloud;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.task.base.ICSingle;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.util.HashMap;

import app.log3.FileLog;
import app.util3.ReportUtil;

public class MediaDataScanUtils {
    public static void initCounts(HashMap map) {
        fillZeroCounts(map);
    }

    public static String getFileCategory(String path, String mimeType) {
        return resolveFileCategory(path, mimeType);
    }

    public static void reportFileCategoryCount() {
        // Returns without scanning while the saved report time has not expired.
        if (!ReportUtil.isReportExpired("report_filecount_time")) {
            FileLog.info("MediaDataScanUtil", "report file num  in 24h ");
            return;
        }
        final Context context = AppManager.getInstance().getContext();
        // The files table of the external volume holds rows for all files the provider indexes,
        // not only images, video and audio.
        final Uri uri = MediaStore.Files.getContentUri("external");
        TaskExecutor.getInstance().submit(new ICSingle() {
            @Override
            public void call() throws CException {
                HashMap<String, Integer> counts = new HashMap<>();
                MediaDataScanUtils.initCounts(counts);
                FileLog.info("MediaDataScanUtil", "start query data");
                Cursor cursor = null;
                try {
                    // Only rows with a MIME type are read, and path and MIME type are the only
                    // columns classification needs.
                    cursor = context.getContentResolver().query(uri, new String[]{"_data", "mime_type"}, "mime_type is not null", null, null);
                    if (cursor != null) {
                        // A missing column yields index -1, which is passed on as null, so
                        // classification falls back to the other field or to "other".
                        int dataIndex = cursor.getColumnIndex("_data");
                        int mimeTypeIndex = cursor.getColumnIndex("mime_type");
                        while (cursor.moveToNext()) {
                            String category = MediaDataScanUtils.getFileCategory(
                                    dataIndex != -1 ? cursor.getString(dataIndex) : null,
                                    mimeTypeIndex != -1 ? cursor.getString(mimeTypeIndex) : null);
                            // Each row adds one to its category; getOrDefault covers any category
                            // absent from the pre-filled map.
                            counts.put(category, counts.getOrDefault(category, 0).intValue() + 1);
                            // Rows in 7z, rar and zip also add to archive, so archive is their
                            // sum; for example, 2 zip and 1 rar rows give zip 2, rar 1 and archive
                            // 3.
                            if (!"7z".equals(category) && !"rar".equals(category) && !"zip".equals(category)) continue;
                            counts.put("archive", counts.getOrDefault("archive", 0).intValue() + 1);
                        }
                    } else {
                        FileLog.error("MediaDataScanUtil", "Cursor is null, no media data found.");
                    }
                }
                catch (Exception e) {
                    // A failed query stops the scan, but the counts gathered so far are still
                    // reported and the time is still saved.
                    FileLog.error("MediaDataScanUtil", "getContentResolver().query error");
                }
                finally {
                    // Closing the cursor in finally releases it even when iteration throws.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        }
                        catch (Exception e) {
                            FileLog.error("MediaDataScanUtil", "cursor.close() error");
                        }
                    }
                }
                FileLog.info("MediaDataScanUtil", "end query data");
                ReportUtil.reportFileCategoryStats(counts);
                FileLog.info("MediaDataScanUtil", "report data");
                // The report time is saved only after the report call returns.
                ReportUtil.saveLastReportTime("report_filecount_time");
            }
        });
    }

    /**
     * Classifies by file extension first, case-insensitively, then by MIME type prefix, and
     * otherwise returns "other". Extensions take precedence: a.PDF with image/png gives pdf, a
     * .jpg with image/jpeg gives image, and a null path with audio/mpeg gives audio. An .apk file
     * gives app.
     */
    public static String resolveFileCategory(String path, String mimeType) {
        if (path != null) {
            String lowerPath = path.toLowerCase();
            if (lowerPath.endsWith(".doc") || lowerPath.endsWith(".docx")) {
                return "doc";
            }
            if (lowerPath.endsWith(".ppt") || lowerPath.endsWith(".pptx")) {
                return "ppt";
            }
            if (lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx")) {
                return "xls";
            }
            if (lowerPath.endsWith(".pdf")) {
                return "pdf";
            }
            if (lowerPath.endsWith(".txt")) {
                return "txt";
            }
            if (lowerPath.endsWith(".key")) {
                return "key";
            }
            if (lowerPath.endsWith(".numbers")) {
                return "numbers";
            }
            if (lowerPath.endsWith(".pages")) {
                return "pages";
            }
            // Several CAD and 3D exchange formats share one cad bucket.
            if (lowerPath.endsWith(".dwg") || lowerPath.endsWith(".dxf") || lowerPath.endsWith(".dwf") || lowerPath.endsWith(".iges")
                    || lowerPath.endsWith(".stl") || lowerPath.endsWith(".step")) {
                return "cad";
            }
            if (lowerPath.endsWith(".caj")) {
                return "caj";
            }
            if (lowerPath.endsWith(".xmind")) {
                return "xmind";
            }
            if (lowerPath.endsWith(".emmx")) {
                return "emmx";
            }
            if (lowerPath.endsWith(".epub")) {
                return "epub";
            }
            if (lowerPath.endsWith(".mobi")) {
                return "mobi";
            }
            if (lowerPath.endsWith(".apk")) {
                return "app";
            }
            if (lowerPath.endsWith(".7z")) {
                return "7z";
            }
            if (lowerPath.endsWith(".rar")) {
                return "rar";
            }
            if (lowerPath.endsWith(".zip")) {
                return "zip";
            }
        }
        if (mimeType != null) {
            String lowerMimeType = mimeType.toLowerCase();
            if (lowerMimeType.startsWith("image/")) {
                return "image";
            }
            if (lowerMimeType.startsWith("video/")) {
                return "video";
            }
            if (lowerMimeType.startsWith("audio/")) {
                return "audio";
            }
        }
        return "other";
    }

    /**
     * Sets every category resolveFileCategory can return, plus archive, to 0, so categories with
     * no files are still reported as zero.
     */
    public static void fillZeroCounts(HashMap<String, Integer> map) {
        map.put("doc", 0);
        map.put("ppt", 0);
        map.put("xls", 0);
        map.put("pdf", 0);
        map.put("txt", 0);
        map.put("key", 0);
        map.put("numbers", 0);
        map.put("pages", 0);
        map.put("cad", 0);
        map.put("caj", 0);
        map.put("xmind", 0);
        map.put("emmx", 0);
        map.put("epub", 0);
        map.put("mobi", 0);
        map.put("image", 0);
        map.put("video", 0);
        map.put("audio", 0);
        map.put("app", 0);
        map.put("archive", 0);
        map.put("7z", 0);
        map.put("rar", 0);
        map.put("zip", 0);
        map.put("other", 0);
    }
}
