/*
 * Keeps an in-memory map from label name to label color, filled from the label table through
 * AppDatabase in sort order, and seeds default rows. initDefaultLabel first makes sure a
 * table_info row exists. It then either inserts eight default labels with fixed uuids and sort
 * positions 1 to 8, or loads the stored labels. When the table_info status is 3 and no labels
 * remain, it also clears label_item and notifies cloud sync. resetLabelData and initCachedLabelMap
 * rebuild the map from the database, and migrateBookMarks moves entries from an older bookmark
 * store into the bookmark table. Every public method that reads or writes the map is synchronized
 * on the class.
 */
package com.hihonor.honorcloud.common.model.db.label;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.db.bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

public class LabelDataController {

    private static final String TAG = "LabelDataController";
    /**
     * Iteration follows insertion order, so when it is filled from
     * getEntityLabelsOrderByLabelSort, readers see labels in sort order. Names are keys, so two
     * labels with the same name leave one entry holding the later color.
     */
    private static LinkedHashMap<String, String> sLinkedHashMap = new LinkedHashMap<>();

    public static synchronized List<String> getLabelNames() {
        // Returns a new list of names, so the caller's list does not change when the map changes
        // later.
        return new ArrayList<>(sLinkedHashMap.keySet());
    }

    public static synchronized LinkedHashMap<String, String> getsLinkedHashMap() {
        // Returns the shared map itself rather than a copy.
        return sLinkedHashMap;
    }

    private static void setsLinkedHashMap(LinkedHashMap<String, String> localsLinkedHashMap) {
        sLinkedHashMap = localsLinkedHashMap;
    }

    @WorkerThread
    public static synchronized void resetLabelData() {
        List<EntityLabel> labels = AppDatabase.getDatabase().labelDao().getEntityLabelsOrderByLabelSort();
        LinkedHashMap<String, String> temp = new LinkedHashMap<>();
        for (EntityLabel label : labels) {
            temp.put(label.labelName, label.labelColor);
        }
        setsLinkedHashMap(temp);
    }

    public static synchronized void initDefaultLabel(Context context) {
        FilesLogger.i(TAG, "initLabelInfo");
        LabelDataController.initDefaultTableInfo(context);
        // The "label" row always exists here, because initDefaultTableInfo just ran and inserts it
        // when the table is empty.
        EntityTableInfo entityTableInfo = AppDatabase.getDatabase().tableInfoDao().queryEntityByStatus("label");
        // 数据库中没标签，不是云侧删除所有标签
        if (AppDatabase.getDatabase().labelDao().getLabelCount() <= 0 && !(entityTableInfo != null
                && entityTableInfo.status == 3)) {
            FilesLogger.i(TAG, "initDefaultLabel");
            // The names come from string resources, so they follow the device language at insert
            // time. Each call also puts the label into the map before inserting its row.
            LabelDataController.initDefaultLabelData("5546611e$451b$4836$9100$171972052566",
                    getLabelNameByStringId(context, R.string.personal_label), "#FA2A2D", 1);

            LabelDataController.initDefaultLabelData("18eb4e01$5bfd$42fd$8af5$3a6387aaa7f4",
                    getLabelNameByStringId(context, R.string.work_label), "#FF7500", 2);

            LabelDataController.initDefaultLabelData("226342d6$bda0$4c9b$87db$aa068e0b9dab",
                    getLabelNameByStringId(context, R.string.life_label), "#FFBF00", 3);

            LabelDataController.initDefaultLabelData("3d2ec7d5$c4ae$40bd$a9e2$abe3de3f6b10",
                    getLabelNameByStringId(context, R.string.study_label), "#47CC47", 4);

            LabelDataController.initDefaultLabelData("49c5f8ca$ee1b$4374$ac42$ea16de8817ea",
                    getLabelNameByStringId(context, R.string.family_label), "#00BFC9", 5);

            LabelDataController.initDefaultLabelData("5546611e$451b$4836$9100$171972052567",
                    getLabelNameByStringId(context, R.string.reading_label), "#00AAEE", 6);

            LabelDataController.initDefaultLabelData("a4009dae$a78d$4da5$96d8$81397e57ea53",
                    getLabelNameByStringId(context, R.string.urgent_label), "#8A2BE2", 7);

            LabelDataController.initDefaultLabelData("d6bb6e6b$a66f$446f$85a8$0e0d635d8052",
                    getLabelNameByStringId(context, R.string.important_label), "#3F56EA", 8);
        } else {
            List<EntityLabel> labels = AppDatabase.getDatabase().labelDao().getEntityLabelsOrderByLabelSort();
            for (EntityLabel label : labels) {
                sLinkedHashMap.put(label.labelName, label.labelColor);
            }

            // Runs after the map was loaded from an empty table. Every label_item row is deleted,
            // then CloudSyncManager is notified.
            if (entityTableInfo != null && entityTableInfo.status == 3
                    && AppDatabase.getDatabase().labelDao().getLabelCount() <= 0) {
                AppDatabase.getDatabase().labelItemDao().deleteAll();
                CloudSyncManager.getInstance().notifyDeleteData();
                FilesLogger.i(TAG, "No label in table, delete all EntityLabelItem");
            }
        }
    }

    private static String getLabelNameByStringId(Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

    /**
     * Replaces each hyphen of a standard UUID with '$'. For example,
     * "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee" becomes "aaaaaaaa$bbbb$cccc$dddd$eeeeeeeeeeee", the
     * same shape as the fixed default uuids.
     */
    private static String generateRandomUUID() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "$");
        return uuid;
    }

    private static void initDefaultLabelData(String uuid, String labelName, String labelColor, int labelSort) {
        EntityLabel entityLabel = new EntityLabel();
        entityLabel.labelColor = labelColor;
        entityLabel.labelName = labelName;
        entityLabel.uuid = uuid;
        entityLabel.labelSort = labelSort;
        entityLabel.createTime = System.currentTimeMillis();

        sLinkedHashMap.put(labelName, labelColor);
        AppDatabase.getDatabase().labelDao().insertAll(entityLabel);
    }

    public static void migrateBookMarks() {
        // Returns at once when no old task exists. An old task with no bookmarks is deleted
        // without migrating anything.
        if (!BookMarkDbManager.existTask()) {
            FilesLogger.i(TAG, "migrateBookMarks():old task is delete");
            return;
        }

        final ArrayList<AppDownloadAndBookmark> oldBookmarks = BookMarkDbManager.queryOldBookmarks();
        if (oldBookmarks == null || oldBookmarks.isEmpty()) {
            FilesLogger.i(TAG, "migrateBookMarks():delete old task");
            BookMarkDbManager.deleteTask();
            return;
        }

        // Drops null entries and converts each one with BookMarkDbManager.transition; the rest
        // runs only if at least one converted bookmark remains.
        Optional.of(oldBookmarks)
                .map(bookMarks -> bookMarks.stream()
                        .filter(Objects::nonNull)
                        .map(BookMarkDbManager::transition)
                        .collect(Collectors.toList()))
                .filter(bookMarks -> !bookMarks.isEmpty())
                .ifPresent(bookMarks -> {

                    FilesLogger.i(TAG, "migrateBookMarks():migrate bookmarks size = " + bookMarks.size());

                    // The existing bookmarks are read once, before the loop, and duplicates are
                    // matched against this list by file path.
                    final List<EntityBookMark> all = AppDatabase.getDatabase().bookMarkDao().getAll();

                    // If the path already exists in the table, only the old entry is deleted.
                    // Otherwise the old entry is deleted only when insert returns a positive row
                    // id, so a failed insert leaves it in place for a later run.
                    bookMarks.forEach(bookMark -> {
                        if (all == null || !all.stream()
                                .filter(Objects::nonNull)
                                .anyMatch(entityBookMark -> TextUtils.equals(entityBookMark.filePath, bookMark.filePath))) {

                            long result = AppDatabase.getDatabase().bookMarkDao().insert(bookMark);
                            if (result > 0) {
                                BookMarkDbManager.deleteOldBookmark(bookMark.filePath);
                            }
                        } else {
                            BookMarkDbManager.deleteOldBookmark(bookMark.filePath);
                        }
                    });
                });
    }

    public static synchronized void initCachedLabelMap() {
        // Rebuilds the map only when the table holds labels; with zero labels the map keeps its
        // current contents.
        if (AppDatabase.getDatabase().labelDao().getLabelCount() > 0) {
            sLinkedHashMap.clear();
            List<EntityLabel> labels = AppDatabase.getDatabase().labelDao().getEntityLabelsOrderByLabelSort();
            for (EntityLabel label : labels) {
                sLinkedHashMap.put(label.labelName, label.labelColor);
            }
        } else {
            FilesLogger.i(TAG, "initDefaultLabel");
        }
    }

    public static void initDefaultTableInfo(Context context) {
        // Inserts the "label" table_info row at status 0 only when getLabelInfoCount returns zero,
        // so repeated calls add no rows.
        if (AppDatabase.getDatabase().tableInfoDao().getLabelInfoCount() > 0) {
            return;
        }
        FilesLogger.i(TAG, "initDefaultTableInfo");
        EntityTableInfo entityTableInfo = new EntityTableInfo();
        entityTableInfo.item = "label";
        entityTableInfo.status = 0;
        AppDatabase.getDatabase().tableInfoDao().insertAll(entityTableInfo);
    }

}
