/*
 * Counts the files in the external MediaStore collection by category and reports the counts, but
 * only when ReportUtil.isNeedReport allows it for the "report_filecount_time" key. initQueryData
 * maps each category name to an SQL selection on the _data path or on the mime_type column.
 * getMediaData runs one count query per category in a background task, then one more query for
 * rows that match none of the categories. It passes the resulting name-to-count map to
 * ReportUtil.reportFileNum and then saves the report time.
 */
package com.hihonor.honorcloud.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.task.base.ICSingle;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * query media data
 */
public class MediaDataScanUtil {
    private static final String TAG = "MediaDataScanUtil";

    /**
     * get Media Data
     */
    public static void getMediaData() {
        // When a report is not due, nothing is queried and the stored report time is left
        // unchanged.
        if (!ReportUtil.isNeedReport("report_filecount_time")) {
            FilesLogger.i(TAG, "report file num  in 24h ");
            return;
        }
        // The selections, context and URI are built on the calling thread and captured by the
        // task. Using the application context means the background work holds no shorter-lived
        // context.
        HashMap<String, String> querySelectionMaps = initQueryData();
        Context context = AppManager.getInstance().getApplicationContext();
        // The files collection of the "external" volume covers every media type, so each selection
        // alone decides what its category counts.
        Uri uri = MediaStore.Files.getContentUri("external");
        CloudTaskManager.getInstance().execute(new ICSingle() {
            @Override
            public void call() throws CException {
                HashMap<String, Integer> fileNums = new HashMap<>();
                FilesLogger.i(TAG, "start query data");
                // A category whose query throws or returns no cursor is still reported, with 0.
                Integer defaultNum = 0;
                Iterator entries = querySelectionMaps.entrySet().iterator();
                int total = 0;
                while (entries.hasNext()) {
                    Cursor cursor = null;
                    Map.Entry entry = (Map.Entry)entries.next();
                    try {
                        // Only the row count is used. The query passes no projection and no
                        // arguments, so the selection carries the whole filter; for example,
                        // "_data like '%.pdf'" counts rows whose path ends in .pdf.
                        cursor = context.getContentResolver().query(uri, null, (String)entry.getValue(), null, null);
                        if (cursor != null) {
                            int cnt = cursor.getCount();
                            fileNums.put((String)entry.getKey(), cnt);
                            // This is the running sum of the category counts.
                            total += cnt;
                        } else {
                            // put 0 for default
                            fileNums.put((String)entry.getKey(), defaultNum);
                        }
                    } catch (Exception e) {
                        // A failure in one category is logged, and the loop moves on to the next
                        // category.
                        FilesLogger.e(TAG, "getContentResolver().query error");
                        // mark failed type with the default count
                        fileNums.put((String)entry.getKey(), defaultNum);
                    } finally {
                        // Each cursor is closed inside the loop before the next query opens
                        // another one.
                        if (null != cursor) {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                                FilesLogger.e(TAG, "cursor.close() error");
                            }
                        }
                    }
                }
                Cursor totalcursor = null;
                try {
                    // "other" is every row with a mime_type that matches none of the category
                    // selections, so it is never negative.
                    StringBuilder otherSelection = new StringBuilder("mime_type is not null");
                    // For two categories A and B the selection reads "mime_type is not null and
                    // not (A) and not (B)". The parentheses keep each category's inner "or" terms
                    // grouped under its "not".
                    for (String selection : querySelectionMaps.values()) {
                        otherSelection.append(" and not (").append(selection).append(")");
                    }
                    totalcursor = context.getContentResolver().query(uri, null, otherSelection.toString(), null, null);
                    if (null != totalcursor) {
                        // Unlike the categories, "other" is left out of the map when its query
                        // returns no cursor or throws.
                        fileNums.put("other", totalcursor.getCount());
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "cursor.query total error");
                } finally {
                    if (null != totalcursor) {
                        try {
                            totalcursor.close();
                        } catch (Exception e) {
                            FilesLogger.e(TAG, "cursor total close() error");
                        }
                    }
                }
                FilesLogger.i(TAG, "end query data");
                // The counts are reported and the time is saved even when some queries failed.
                ReportUtil.reportFileNum(fileNums);
                FilesLogger.i(TAG, "report data");
                ReportUtil.saveReportTime("report_filecount_time");
            }
        });
    }

    /**
     * Each key is a category name reported as it stands, and each value is a selection, with
     * several extensions for one category joined by "or". HashMap keeps no fixed order, which does
     * not matter because results are keyed by name.
     */
    private static HashMap<String, String> initQueryData() {
        HashMap<String, String> querySelectionMap = new HashMap<String, String>();
        querySelectionMap.put("doc", "_data like '%.doc' or _data like '%.docx'");
        querySelectionMap.put("ppt", "_data like '%.ppt' or _data like '%.pptx'");
        querySelectionMap.put("xls", "_data like '%.xls' or _data like '%.xlsx'");
        querySelectionMap.put("pdf", "_data like '%.pdf'");
        querySelectionMap.put("key", "_data like '%.key'");
        querySelectionMap.put("txt", "_data like '%.txt'");
        querySelectionMap.put("numbers", "_data like '%.numbers'");
        querySelectionMap.put("pages", "_data like '%.pages'");
        // The cad clause is split across several string literals. The extra spaces left between
        // them make no difference to the SQL.
        querySelectionMap.put("cad", "_data like '%.dwg' or " + " _data like '%.dxf' or _data like '%.dwf'" + " or _data"
            + " like '%.iges' or _data like '%.stl' or _data like '%.step'");
        querySelectionMap.put("caj", "_data like '%.caj'");
        querySelectionMap.put("xmind", "_data like '%.xmind'");
        querySelectionMap.put("emmx", "_data like '%.emmx'");
        querySelectionMap.put("epub", "_data like '%.epub'");
        querySelectionMap.put("mobi", "_data like '%.mobi'");
        // Image, video and audio match on mime_type prefixes rather than on file extensions.
        querySelectionMap.put("image", "mime_type like 'image/%'");
        querySelectionMap.put("video", "mime_type like 'video/%'");
        querySelectionMap.put("audio", "mime_type like 'audio/%'");
        querySelectionMap.put("app", "_data like '%.apk'");
        querySelectionMap.put("archive", "_data like '%.7z' or _data like '%.rar'"
            + " or _data like '%.zip'");
        return querySelectionMap;
    }
}
