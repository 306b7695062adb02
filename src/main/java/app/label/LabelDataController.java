/*
 * Keeps an in-memory, insertion-ordered map from label name to color string, filled from
 * LabelDataRepository in sort order. It also moves bookmarks from an older bookmark store into the
 * AppDatabase bookmark table. initLabelInfo seeds a table-info row and eight default labels when
 * the database has no labels, adding each default to the map as it is inserted. getLabelNames
 * fills the map lazily on first use, while reloadLabels and loadLabelsFromDb build a new map and
 * swap the reference in. For each old bookmark that is already stored or newly inserted,
 * migrateBookMarks2 asks the old store to delete that record.
 */
package app.label;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;

import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import app.log3.FileLog;
import app.resources.StringIds2;
import bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class LabelDataController {
    /**
     * Shared by all callers and keyed by label name, so two labels with the same name keep one
     * entry holding the later color. Iteration order follows insertion, which the loaders tie to
     * labelSort.
     */
    public static LinkedHashMap<String, String> labelColors = new LinkedHashMap<>();

    public static String getStringRes(Context context, @StringRes int res) {
        return context.getResources().getString(res);
    }

    /**
     * Returns a snapshot of the names. If the map is empty, it first reads the database under the
     * class lock, so the first call can do database work. An empty database leaves the map empty,
     * so each later call reads the database again.
     */
    public static List<String> getLabelNames() {
        synchronized (LabelDataController.class) {
            if (labelColors.isEmpty()) {
                loadLabelsFromDb();
            }
            // Copying before taking the keys gives the caller a list that later puts or swaps do
            // not change.
            LinkedHashMap<String, String> copy = new LinkedHashMap<>(labelColors);
            return new ArrayList<>(copy.keySet());
        }
    }

    public static LinkedHashMap<String, String> getLabelColors() {
        synchronized (LabelDataController.class) {
            // Hands out the shared map itself, so callers see later puts. After a swap by
            // setLabelColors, they still hold the previous map.
            return labelColors;
        }
    }

    /**
     * Swaps in a newly filled map, and only when the database has at least one label. With
     * zero labels, the cached entries are left as they were.
     */
    public static void reloadLabels() {
        if (LabelDataRepository.getInstance().getLabelCount() > 0) {
            LinkedHashMap<String, String> loaded = new LinkedHashMap<>();
            List<EntityLabel> labelItems = LabelDataRepository.getInstance().getLabelsOrderedBySort();
            for (EntityLabel entityLabel : labelItems) {
                loaded.put(entityLabel.labelName, entityLabel.labelColor);
            }
            // The new map is built outside the lock, so only the reference swap is guarded.
            synchronized (LabelDataController.class) {
                setLabelColors(loaded);
            }
        } else {
            FileLog.info("LabelDataController", "initDefaultLabel");
        }
    }

    /**
     * Being static synchronized, this locks LabelDataController.class, the same monitor the other
     * loaders use. When several rows have item "label", the last matching row wins. The default
     * row is created only when there are no table-info rows at all.
     */
    public static synchronized void initLabelInfo(Context context) {
        FileLog.info("LabelDataController", "initLabelInfo");
        List<EntityTableInfo> tableInfos = LabelDataRepository.getInstance().getAllTableInfos();
        // Starts as a fresh object, so the status check below has a value when no row matches.
        // After initDefaultTableInfo it stays this fresh object, not the inserted row.
        EntityTableInfo labelTableInfo = new EntityTableInfo();
        if (tableInfos != null && tableInfos.size() > 0) {
            for (EntityTableInfo tableInfo : tableInfos) {
                if (TextUtils.equals(tableInfo.item, "label")) {
                    labelTableInfo = tableInfo;
                }
            }
        } else {
            initDefaultTableInfo(context);
        }
        List<EntityLabel> labels = LabelDataRepository.getInstance().getLabelsOrderedBySort();

        // Existing labels are merged into the current map with put rather than swapped in, so
        // entries already cached stay.
        if (labels != null && labels.size() > 0) {
            for (EntityLabel entityLabel : labels) {
                labelColors.put(entityLabel.labelName, entityLabel.labelColor);
            }
        } else {
            // A label row with status 3 leads to clearing the label items and notifying a cloud
            // delete. Any other status seeds the eight defaults with sort values 1 to 8.
            if (labelTableInfo.status == 3) {
                LabelDataRepository.getInstance().deleteAllLabelItems();
                CloudSyncManager.getInstance().notifyDeleteData();
                FileLog.info("LabelDataController", "No label in table, delete all EntityLabelItem");
            } else {
                FileLog.info("LabelDataController", "initDefaultLabel");
                // Each default has a fixed uuid and a hex color, and its name comes from string
                // resources. The map key therefore depends on the device language at seeding time.
                insertDefaultLabel("5546611e$451b$4836$9100$171972052566", getStringRes(context,
                        StringIds2.personal_label), "#FA2A2D", 1);
                insertDefaultLabel("18eb4e01$5bfd$42fd$8af5$3a6387aaa7f4", getStringRes(context,
                        StringIds2.work_label), "#FF7500", 2);
                insertDefaultLabel("226342d6$bda0$4c9b$87db$aa068e0b9dab", getStringRes(context,
                        StringIds2.life_label), "#FFBF00", 3);
                insertDefaultLabel("3d2ec7d5$c4ae$40bd$a9e2$abe3de3f6b10", getStringRes(context,
                        StringIds2.study_label), "#47CC47", 4);
                insertDefaultLabel("49c5f8ca$ee1b$4374$ac42$ea16de8817ea", getStringRes(context,
                        StringIds2.family_label), "#00BFC9", 5);

                insertDefaultLabel("5546611e$451b$4836$9100$171972052567", getStringRes(context,
                        StringIds2.reading_label), "#00AAEE", 6);
                insertDefaultLabel("a4009dae$a78d$4da5$96d8$81397e57ea53", getStringRes(context,
                        StringIds2.urgent_label), "#8A2BE2", 7);
                insertDefaultLabel("d6bb6e6b$a66f$446f$85a8$0e0d635d8052", getStringRes(context,
                        StringIds2.important_label), "#3F56EA", 8);
            }
        }
    }

    /**
     * The name-to-color entry goes into the cache before the database insert. createTime is
     * wall-clock milliseconds.
     */
    public static void insertDefaultLabel(String uuid, String labelName, String labelColor, int labelSort) {
        EntityLabel entityLabel = new EntityLabel();
        entityLabel.labelColor = labelColor;
        entityLabel.labelName = labelName;
        entityLabel.uuid = uuid;
        entityLabel.labelSort = labelSort;
        entityLabel.createTime = System.currentTimeMillis();
        labelColors.put(labelName, labelColor);
        LabelDataRepository.getInstance().insertLabel(entityLabel);
    }

    /**
     * Stores a new row for "label" with status 0. The caller's own EntityTableInfo is not updated
     * with it.
     */
    public static void initDefaultTableInfo(Context context) {
        FileLog.info("LabelDataController", "initDefaultTableInfo");
        EntityTableInfo labelTableInfo = new EntityTableInfo();
        labelTableInfo.item = "label";
        labelTableInfo.status = 0;
        LabelDataRepository.getInstance().insertTableInfo(labelTableInfo);
    }

    /**
     * Null records are dropped before toEntity runs on each remaining one. A null list throws when
     * stream() is called.
     */
    public static List<EntityBookMark> convertOldBookMarks(ArrayList<AppDownloadAndBookmark> bookMarkList) {
        return bookMarkList.stream()
                .filter(Objects::nonNull)
                .map(BookMarkDbManager::toEntity)
                .collect(Collectors.toList());
    }

    public static boolean hasItems(List<EntityBookMark> entityBookMarks) {
        return !entityBookMarks.isEmpty();
    }

    public static boolean isSameFilePath(EntityBookMark newBookMark, EntityBookMark bookMark) {
        return TextUtils.equals(bookMark.filePath, newBookMark.filePath);
    }

    /**
     * Matches on filePath only, through TextUtils.equals, so two null paths count as equal. If the
     * path is already stored, the old-store record is deleted and nothing is inserted. Otherwise
     * the entity is inserted, and the old record is deleted only when the insert returns a
     * positive row id. A null list skips the check and always inserts.
     */
    public static void insertBookMarkIfAbsent(List<EntityBookMark> bookMarkList, EntityBookMark newBookMark) {
        if (bookMarkList != null && bookMarkList.stream()
                .filter(Objects::nonNull)
                .anyMatch(bookMark -> isSameFilePath(newBookMark, bookMark))) {
            BookMarkDbManager.deleteBookmarkViaResolver(newBookMark.filePath);
            return;
        }

        long result = AppDatabase.getDatabase().bookMarkDao().insert(newBookMark);
        if (result > 0) {
            BookMarkDbManager.deleteBookmarkViaResolver(newBookMark.filePath);
        }
    }

    /**
     * The existing table is read once, so each new entry is checked only against that snapshot and
     * not against entries inserted earlier in this loop.
     */
    public static void migrateBookMarkList(List<EntityBookMark> newBookMarkList) {
        FileLog.info("LabelDataController", "migrateBookMarks():migrate bookmarks size = " + newBookMarkList.size());
        List<EntityBookMark> bookMarkList = AppDatabase.getDatabase().bookMarkDao().getAll();
        newBookMarkList.forEach(newBookMark -> insertBookMarkIfAbsent(bookMarkList, newBookMark));
    }

    /**
     * Has three outcomes. With no old table, it logs and stops. With a null or empty result, it
     * drops the old table. Otherwise it migrates, leaving the table in place and deleting only the
     * individual records.
     */
    public static void migrateBookMarks2() {
        if (!BookMarkDbManager.hasBookmarkTable()) {
            FileLog.info("LabelDataController", "migrateBookMarks():old task is delete");
            return;
        }
        ArrayList<AppDownloadAndBookmark> bookMarkList = BookMarkDbManager.queryBookmarks();
        if (bookMarkList == null || bookMarkList.isEmpty()) {
            FileLog.info("LabelDataController", "migrateBookMarks():delete old task");
            BookMarkDbManager.dropBookmarkTable();
            return;
        }

        // Optional only chains the steps: convert, require at least one entity, then migrate. If
        // every record was null, nothing is migrated.
        Optional.of(bookMarkList).map(bookMarks -> convertOldBookMarks(bookMarks))
                .filter(list -> hasItems(list))
                .ifPresent(list -> migrateBookMarkList(list));
    }

    /**
     * Builds a new map from the database in sort order and swaps the reference, under the class
     * lock the other readers also take.
     */
    @WorkerThread
    public static void loadLabelsFromDb() {
        synchronized (LabelDataController.class) {
            List<EntityLabel> labels = LabelDataRepository.getInstance().getLabelsOrderedBySort();
            LinkedHashMap<String, String> loaded = new LinkedHashMap<>();
            for (EntityLabel entityLabel : labels) {
                loaded.put(entityLabel.labelName, entityLabel.labelColor);
            }
            setLabelColors(loaded);
        }
    }

    /**
     * Replaces the reference without copying and without a lock of its own. The callers in this
     * class hold the class lock when they call it.
     */
    public static void setLabelColors(LinkedHashMap<String, String> colors) {
        labelColors = colors;
    }
}
