/*
 * Reads and writes three content-provider tables (labels, labelled file items and table-status
 * entries) under one authority, with one URI per table. Callers share one instance from
 * getInstance, and every method goes through the ContentResolver of the context captured at
 * construction. Queries hand their cursor to parseLabels, parseLabelItems or parseTableInfos to
 * build entity lists and close it in finally. Writes build ContentValues with the matching
 * ...ToValues method, which uses the same column names the parsers read. Most failures are logged
 * through FileLog and returned as null, an empty list, zero or nothing instead of being thrown.
 */
package app.label;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import app.log3.FileLog;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LabelDataRepository {
    private static final String TAG = "LabelDataRepository";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    public static volatile LabelDataRepository instance;
    /**
     * Taken once from AppManager in the constructor; every query, insert, update and delete
     * resolves its ContentResolver from it.
     */
    public Context context = null;
    /**
     * All three URIs share one authority, and that same authority string is passed to applyBatch
     * in updateLabelItems and updateLabels.
     */
    public final Uri labelUri = Uri.parse("content://com.hihonor.fileservice.labelprocess/label");
    public final Uri labelItemUri = Uri.parse("content://com.hihonor.fileservice.labelprocess/label_item");
    public final Uri tableInfoUri = Uri.parse("content://com.hihonor.fileservice.labelprocess/table_info");

    public LabelDataRepository() {
        context = AppManager.getInstance().getContext();
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static LabelDataRepository getInstance() {
        if (instance == null) {
            synchronized (LabelDataRepository.class) {
                if (instance == null) {
                    instance = new LabelDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when the provider gives no cursor or the query throws, so
     * callers must tell "no data" (empty list) apart from "query failed" (null).
     */
    public List<EntityLabelItem> getAllLabelItems() {
        List<EntityLabelItem> items = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(labelItemUri, null, null, null, null);
            if (cursor != null) {
                items = parseLabelItems(cursor);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getAllLabelItem exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Unlike getAllLabelItems, starts from an empty list, so a null cursor or an exception yields
     * an empty list rather than null.
     */
    public List<EntityTableInfo> getAllTableInfos() {
        List<EntityTableInfo> tableInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(tableInfoUri, null, null, null, null);
            if (cursor != null) {
                tableInfos = parseTableInfos(cursor);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getTableInfoCount exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableInfos;
    }

    /**
     * Sorting is done by the provider through the "label_sort ASC" order clause, so the list comes
     * back in ascending label_sort order; on failure the initial empty list is returned.
     */
    public List<EntityLabel> getLabelsOrderedBySort() {
        List<EntityLabel> labels = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(labelUri, null, null, null, "label_sort ASC");
            if (cursor != null) {
                labels = parseLabels(cursor);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getEntityLabelsOrderByLabelSort exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labels;
    }

    /**
     * Builds an IN clause with bound arguments so names are never pasted into SQL; results are
     * ordered by label_sort and null is returned on a null cursor or exception.
     */
    public List<EntityLabel> queryLabelsByNames(String[] labelNames) {
        List<EntityLabel> labels = null;
        Cursor cursor = null;
        StringBuilder whereClauseBuilder = new StringBuilder();
        whereClauseBuilder.append("label_name");
        whereClauseBuilder.append(" in (");
        // Example: names {"work", "home"} give selectionArgs {"work", "home"} and, after the loop
        // and the trailing-comma removal, the clause "label_name in (?,?)".
        String[] selectionArgs = new String[labelNames.length];
        // One placeholder per name; the trailing comma is removed afterwards
        for (int i = 0; i < labelNames.length; ++i) {
            whereClauseBuilder.append("?,");
            selectionArgs[i] = labelNames[i];
        }
        if (labelNames.length > 0) {
            // Guarded because with zero names there is no trailing comma, and deleting the last
            // character would remove the "(" instead.
            whereClauseBuilder.deleteCharAt(whereClauseBuilder.length() - 1);
        }
        whereClauseBuilder.append(")");

        try {
            cursor = context.getContentResolver().query(labelUri, null, whereClauseBuilder.toString(), selectionArgs, "label_sort ASC");
            if (cursor != null) {
                labels = parseLabels(cursor);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getEntityLabelsOrderByLabelSort exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labels;
    }

    /**
     * Returns null when the provider gives no cursor or the query throws.
     */
    public List<EntityLabelItem> queryLabelItemsByParentPath(String parentPath) {
        List<EntityLabelItem> items = null;
        Cursor cursor = null;
        // Matches every item anywhere below the given directory
        String selection = "parent_path = ? OR parent_path LIKE ?";
        // Example: "/a/b" matches parent_path "/a/b" itself, and "/a/b/%" matches "/a/b/c" and
        // "/a/b/c/d".
        String[] selectionArgs = new String[]{parentPath, parentPath + "/%"};
        try {
            cursor = context.getContentResolver().query(labelItemUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                items = parseLabelItems(cursor);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryLabelItemsInParent exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public List<EntityLabelItem> queryLabelItemsByUuid(String uuid) {
        List<EntityLabelItem> items = null;
        Cursor cursor = null;
        // Matches rows whose label_uuid_list text contains the uuid anywhere, because the column
        // holds several uuids in one string rather than one per row.
        String selection = "label_uuid_list LIKE ?";
        // Example: uuid "u1" gives the pattern "%u1%", which matches a list such as "u0,u1,u2".
        String[] selectionArgs = new String[]{"%" + uuid + "%"};
        try {
            cursor = context.getContentResolver().query(labelItemUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                items = parseLabelItems(cursor);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryLabelItemsByUuid exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Hands the raw cursor to the caller, who owns it and must close it; it may be null, and
     * exceptions from the query propagate here instead of being logged.
     */
    public Cursor getLabelCursor() {
        return context.getContentResolver().query(labelUri, null, null, null, null);
    }

    /**
     * Counts every label row through Cursor.getCount; a null cursor or an exception leaves the
     * result at 0.
     */
    public int getLabelCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(labelUri, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getLabelCount exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Same contract as getLabelCursor but for the label-item table: the caller closes the cursor
     * and handles a null result or a thrown exception.
     */
    public Cursor getLabelItemCursor() {
        return context.getContentResolver().query(labelItemUri, null, null, null, null);
    }

    /**
     * Takes the first matching row. When nothing matches, get(0) on the empty list throws
     * IndexOutOfBoundsException, the catch logs it and null is returned.
     */
    public EntityTableInfo queryTableInfoByName(String itemName) {
        EntityTableInfo tableInfo = null;
        Cursor cursor = null;
        String selection = "item_name = ?";
        String[] selectionArgs = new String[]{itemName};
        try {
            cursor = context.getContentResolver().query(tableInfoUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                tableInfo = parseTableInfos(cursor).get(0);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryEntityByStatus exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableInfo;
    }

    /**
     * Returns the first label with this name; as in queryTableInfoByName, no match ends in the
     * caught get(0) exception and a null result.
     */
    public EntityLabel queryLabelByName(String labelName) {
        EntityLabel label = null;
        Cursor cursor = null;
        String where = "label_name = ?";
        String[] whereValue = new String[]{labelName};
        try {
            cursor = context.getContentResolver().query(labelUri, null, where, whereValue, null);
            if (cursor != null) {
                label = parseLabels(cursor).get(0);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryLabelByName exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return label;
    }

    /**
     * Returns the first label with this uuid, or null when none matches, the cursor is null or the
     * query throws.
     */
    public EntityLabel queryLabelByUuid(String uuid) {
        EntityLabel label = null;
        Cursor cursor = null;
        String where = "uuid = ?";
        String[] whereValue = new String[]{uuid};
        try {
            cursor = context.getContentResolver().query(labelUri, null, where, whereValue, null);
            if (cursor != null) {
                label = parseLabels(cursor).get(0);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryLabelByUUid exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return label;
    }

    /**
     * Returns the first item stored for this exact file path, or null under the same conditions as
     * the other single-row lookups.
     */
    public EntityLabelItem queryLabelItemByPath(String filePath) {
        EntityLabelItem labelItem = null;
        Cursor cursor = null;
        String where = "file_path = ?";
        String[] whereValue = new String[]{filePath};
        try {
            cursor = context.getContentResolver().query(labelItemUri, null, where, whereValue, null);
            if (cursor != null) {
                labelItem = parseLabelItems(cursor).get(0);
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryLabelItemByPath exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labelItem;
    }

    public String queryUuidByLabelName(String labelName) {
        String uuid = null;

        Cursor cursor = null;
        // Projects only the uuid column, so the provider returns just that column instead of the
        // whole label row.
        String[] projection = new String[]{"uuid"};
        String where = "label_name = ?";
        String[] whereValue = new String[]{labelName};
        try {
            cursor = context.getContentResolver().query(labelUri, projection, where, whereValue, null);
            // When no row matches, moveToNext returns false and uuid stays null without an error
            // being logged.
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndexOrThrow("uuid");
                uuid = cursor.getString(index);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryUuidByLabelName exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uuid;
    }

    /**
     * Returns nothing, so callers cannot see whether the insert succeeded; a provider exception is
     * only logged. The values are built outside the try, so a problem converting the entity is not
     * caught here.
     */
    public void insertLabel(final EntityLabel entity) {
        ContentValues values = labelToValues(entity);
        try {
            context.getContentResolver().insert(labelUri, values);
        } catch (Exception e) {
            FileLog.error(TAG, "insertLabel exception");
        }
    }

    public void insertTableInfo(final EntityTableInfo entity) {
        ContentValues values = tableInfoToValues(entity);
        try {
            context.getContentResolver().insert(tableInfoUri, values);
        } catch (Exception e) {
            FileLog.error(TAG, "insertTableInfo exception");
        }
    }

    /**
     * Reports 1 when the provider returns a row URI for the new item, and 0 when it returns null
     * or throws.
     */
    public int insertLabelItem(EntityLabelItem entity) {
        ContentValues values = labelItemToValues(entity);
        int result = 0;
        try {
            Uri uri = context.getContentResolver().insert(labelItemUri, values);
            if (uri != null) {
                result = 1;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "insertLabelItem exception");
        }

        return result;
    }

    /**
     * All items are converted first and then sent in a single bulkInsert call; the count is the
     * number the provider reports, and 0 if it throws. An empty list sends an empty array.
     */
    public int insertLabelItems(List<EntityLabelItem> entities) {
        int count = 0;
        ContentValues[] values = new ContentValues[entities.size()];

        for (int i = 0; i < entities.size(); ++i) {
            EntityLabelItem entity = entities.get(i);
            values[i] = labelItemToValues(entity);
        }
        try {
            count = context.getContentResolver().bulkInsert(labelItemUri, values);
        } catch (Exception e) {
            FileLog.error(TAG, "insertLabelItemAll exception");
        }
        return count;
    }

    /**
     * Sets dirty to 1 on the caller's own entity before converting it, so the change is visible to
     * the caller as well as written to the row.
     */
    public int updateLabelByName(EntityLabel label) {
        int result = 0;
        label.setDirty(1);
        ContentValues values = labelToValues(label);
        // Added by hand because labelToValues leaves out _id; the update also writes the entity's
        // id into every row matched by name.
        values.put("_id", label.id);
        String where = "label_name = ?";
        String[] whereValue = new String[]{label.labelName};
        try {
            // Returns the number of rows the provider reports as updated, or 0 if it throws.
            result = context.getContentResolver().update(labelUri, values, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "updateLabelByName exception");
        }
        return result;
    }

    /**
     * Matches on item_name and rewrites both item_name and item_status, so only the status
     * actually changes; the result is not returned.
     */
    public void updateTableInfo(EntityTableInfo entity) {
        ContentValues values = tableInfoToValues(entity);
        String where = "item_name = ?";
        String[] whereValue = new String[]{entity.item};
        try {
            context.getContentResolver().update(tableInfoUri, values, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "updateTableInfo exception");
        }
    }

    /**
     * Same as updateLabelByName, but rows are matched by uuid, so the label's name may change
     * while its uuid stays the same.
     */
    public int updateLabelByUuid(EntityLabel label) {
        int result = 0;
        label.setDirty(1);
        ContentValues values = labelToValues(label);
        values.put("_id", label.id);
        String where = "uuid = ?";
        String[] whereValue = new String[]{label.uuid};
        try {
            result = context.getContentResolver().update(labelUri, values, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "updateLabelByUuid exception");
        }
        return result;
    }

    /**
     * Marks the entity dirty and rewrites every column from labelItemToValues except _id. Because
     * the match is on file_path and that column is rewritten with the same value, this method
     * cannot move an item; updateLabelItemValues does that.
     */
    public int updateLabelItem(EntityLabelItem labelItem) {
        int result = 0;
        labelItem.setDirty(1);
        ContentValues values = labelItemToValues(labelItem);

        String where = "file_path = ?";
        String[] whereValue = new String[]{labelItem.filePath};

        try {
            result = context.getContentResolver().update(labelItemUri, values, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "updateLabelItem exception");
        }
        return result;
    }

    /**
     * Moves or relabels one item by matching its old path and writing new path, parent path and
     * uuid list, with dirty forced to 1. Example: moving "/a/x.txt" to "/b/x.txt" passes
     * newFilePath "/b/x.txt", newParentPath "/b" and oldFilePath "/a/x.txt". Guid, version and
     * modify_time are left as they were.
     */
    public int updateLabelItemValues(String newFilePath, String newParentPath, String newLabelUuidList, String oldFilePath) {
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("parent_path", newParentPath);
        values.put("file_path", newFilePath);
        values.put("label_uuid_list", newLabelUuidList);
        values.put("dirty", 1);

        String where = "file_path = ?";
        String[] whereValue = new String[]{oldFilePath};

        try {
            result = context.getContentResolver().update(labelItemUri, values, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "updateLabelItem exception");
        }
        return result;
    }

    /**
     * Builds one update operation per item, each matched by file_path, and sends them all to the
     * provider in a single applyBatch call. Unlike updateLabelItem, each entity's dirty flag is
     * written as it is rather than forced to 1.
     */
    public int updateLabelItems(List<EntityLabelItem> labelItems) {
        int count = 0;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (EntityLabelItem entity : labelItems) {
            ContentValues values = labelItemToValues(entity);
            String where = "file_path = ?";
            String[] whereValue = new String[]{entity.filePath};
            operations.add(ContentProviderOperation.newUpdate(labelItemUri)
                    .withValues(values)
                    .withSelection(where, whereValue)
                    .build());
        }
        ContentProviderResult[] results = null;
        try {
            results = context.getContentResolver().applyBatch("com.hihonor.fileservice.labelprocess", operations);
        } catch (RemoteException | OperationApplicationException e) {
            FileLog.error(TAG, "updateLabelItems exception");
        }
        if (results != null) {
            // The count is the number of operation results, which equals the number of operations
            // applied, not the number of rows each operation changed.
            count = results.length;
        }
        return count;
    }

    /**
     * Batch counterpart of updateLabelByName, with each operation matched by label_name. It
     * neither sets dirty nor adds _id, so the stored ids stay as they are and each entity's own
     * dirty value is written.
     */
    public int updateLabels(List<EntityLabel> labelList) {
        int count = 0;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (EntityLabel entity : labelList) {
            ContentValues values = labelToValues(entity);
            String where = "label_name = ?";
            String[] whereValue = new String[]{entity.labelName};
            operations.add(ContentProviderOperation.newUpdate(labelUri)
                    .withValues(values)
                    .withSelection(where, whereValue)
                    .build());
        }
        ContentProviderResult[] results = null;
        try {
            results = context.getContentResolver().applyBatch("com.hihonor.fileservice.labelprocess", operations);
        } catch (RemoteException | OperationApplicationException e) {
            FileLog.error(TAG, "updateLabels exception");
        }
        if (results != null) {
            count = results.length;
        }
        return count;
    }

    /**
     * Deletes every label row with this name; the deleted-row count is not returned and failures
     * are only logged.
     */
    public void deleteLabelByName(String labelName) {
        String where = "label_name = ?";
        String[] whereValue = new String[]{labelName};
        try {
            context.getContentResolver().delete(labelUri, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "deleteLabelByName exception");
        }
    }

    /**
     * Returns the number of rows deleted for this exact path (0 if none matched or the call
     * threw); items under the path as a directory are not touched.
     */
    public int deleteLabelItemByFilePath(String filePath) {
        int result = 0;
        String where = "file_path = ?";
        String[] whereValue = new String[]{filePath};
        try {
            result = context.getContentResolver().delete(labelItemUri, where, whereValue);
        } catch (Exception e) {
            FileLog.error(TAG, "deleteLabelItemByFilePath exception");
        }
        return result;
    }

    public int deleteAllLabelItems() {
        int result = 0;
        try {
            // Passing a null selection makes the provider delete every row of the label-item
            // table; the returned count is the number of rows removed.
            result = context.getContentResolver().delete(labelItemUri, null, null);
        } catch (Exception e) {
            FileLog.error(TAG, "deleteLabelItemAll exception");
        }
        return result;
    }


    /**
     * Leaves out _id, so inserts let the provider assign it and updates keep the stored id unless
     * a caller adds it, as the single-label updates do.
     */
    public final ContentValues labelToValues(final EntityLabel entity) {
        ContentValues values = new ContentValues();

        values.put("uuid", entity.uuid);
        values.put("label_name", entity.labelName);
        values.put("label_color", entity.labelColor);
        values.put("create_time", entity.createTime);
        values.put("modify_time", entity.modifyTime);
        values.put("last_mark_time", entity.lastMarkTime);
        values.put("label_sort", entity.labelSort);
        values.put("guid", entity.guid);
        values.put("version", entity.version);
        values.put("dirty", entity.getDirty());

        return values;
    }

    /**
     * Same column set as parseLabelItems reads, minus _id, so an item read and written back keeps
     * the same values.
     */
    public final ContentValues labelItemToValues(final EntityLabelItem entity) {
        ContentValues values = new ContentValues();
        values.put("parent_path", entity.parentPath);
        values.put("file_path", entity.filePath);
        values.put("label_uuid_list", entity.labelUuidList);
        values.put("guid", entity.guid);
        values.put("version", entity.version);
        values.put("dirty", entity.getDirty());
        values.put("modify_time", entity.modifyTime);
        return values;
    }

    /**
     * Only name and status are stored; _id is left to the provider.
     */
    public final ContentValues tableInfoToValues(final EntityTableInfo entity) {
        ContentValues values = new ContentValues();
        values.put("item_name", entity.item);
        values.put("item_status", entity.status);
        return values;
    }

    /**
     * Column indexes are looked up once before the loop rather than once per row. Rows are read
     * from the cursor's current position onward, so a freshly queried cursor yields every row; the
     * cursor is left open for the caller to close.
     */
    public final List<EntityLabel> parseLabels(final Cursor cursor) {
        // Returns a CopyOnWriteArrayList, so callers can iterate the result while other threads
        // modify it without a ConcurrentModificationException.
        List<EntityLabel> labels = new CopyOnWriteArrayList<>();
        if (cursor != null) {
            FileLog.info(TAG, "get cursor count is " + cursor.getCount());
            int idColumn = cursor.getColumnIndex("_id");
            int uuidColumn = cursor.getColumnIndex("uuid");
            int labelNameColumn = cursor.getColumnIndex("label_name");
            int labelColorColumn = cursor.getColumnIndex("label_color");
            int createTimeColumn = cursor.getColumnIndex("create_time");
            int modifyTimeColumn = cursor.getColumnIndex("modify_time");
            int lastMarkTimeColumn = cursor.getColumnIndex("last_mark_time");
            int labelSortColumn = cursor.getColumnIndex("label_sort");
            int guidColumn = cursor.getColumnIndex("guid");
            int versionColumn = cursor.getColumnIndex("version");
            int dirtyColumn = cursor.getColumnIndex("dirty");
            while (cursor.moveToNext()) {
                EntityLabel label = new EntityLabel();
                label.id = cursor.getInt(idColumn);
                label.uuid = cursor.getString(uuidColumn);
                label.labelName = cursor.getString(labelNameColumn);
                label.labelColor = cursor.getString(labelColorColumn);
                label.createTime = cursor.getLong(createTimeColumn);
                label.modifyTime = cursor.getLong(modifyTimeColumn);
                label.lastMarkTime = cursor.getLong(lastMarkTimeColumn);
                label.labelSort = cursor.getInt(labelSortColumn);
                label.guid = cursor.getString(guidColumn);
                label.version = cursor.getInt(versionColumn);
                // Dirty goes through setDirty rather than a field, matching the getDirty call that
                // labelToValues uses when writing it back.
                label.setDirty(cursor.getInt(dirtyColumn));
                labels.add(label);
            }
        }
        return labels;
    }

    /**
     * Same pattern as parseLabels: indexes resolved once, rows read until moveToNext returns
     * false, and a copy-on-write list returned. A null cursor gives an empty list.
     */
    public final List<EntityLabelItem> parseLabelItems(final Cursor cursor) {
        List<EntityLabelItem> labelItems = new CopyOnWriteArrayList<>();
        if (cursor != null) {
            FileLog.info(TAG, "get cursor count is " + cursor.getCount());
            int idColumn = cursor.getColumnIndex("_id");
            int parentPathColumn = cursor.getColumnIndex("parent_path");
            int filePathColumn = cursor.getColumnIndex("file_path");
            int labelUuidListColumn = cursor.getColumnIndex("label_uuid_list");
            int guidColumn = cursor.getColumnIndex("guid");
            int versionColumn = cursor.getColumnIndex("version");
            int dirtyColumn = cursor.getColumnIndex("dirty");
            int modifyTimeColumn = cursor.getColumnIndex("modify_time");

            while (cursor.moveToNext()) {
                EntityLabelItem labelItem = new EntityLabelItem();
                labelItem.id = cursor.getInt(idColumn);
                labelItem.parentPath = cursor.getString(parentPathColumn);
                labelItem.filePath = cursor.getString(filePathColumn);
                labelItem.labelUuidList = cursor.getString(labelUuidListColumn);
                labelItem.guid = cursor.getString(guidColumn);
                labelItem.version = cursor.getInt(versionColumn);
                labelItem.setDirty(cursor.getInt(dirtyColumn));
                labelItem.modifyTime = cursor.getLong(modifyTimeColumn);
                labelItems.add(labelItem);
            }
        }
        return labelItems;
    }

    /**
     * Maps item_name to item and item_status to status; the single-row lookup queryTableInfoByName
     * relies on this returning an empty list, not null, when no rows match.
     */
    public final List<EntityTableInfo> parseTableInfos(final Cursor cursor) {
        List<EntityTableInfo> tableInfos = new CopyOnWriteArrayList<>();
        if (cursor != null) {
            FileLog.info(TAG, "get cursor count is " + cursor.getCount());
            int idColumn = cursor.getColumnIndex("_id");
            int itemColumn = cursor.getColumnIndex("item_name");
            int statusColumn = cursor.getColumnIndex("item_status");

            while (cursor.moveToNext()) {
                EntityTableInfo tableInfo = new EntityTableInfo();
                tableInfo.id = cursor.getInt(idColumn);
                tableInfo.item = cursor.getString(itemColumn);
                tableInfo.status = cursor.getInt(statusColumn);
                tableInfos.add(tableInfo);
            }
        }
        return tableInfos;
    }

}
