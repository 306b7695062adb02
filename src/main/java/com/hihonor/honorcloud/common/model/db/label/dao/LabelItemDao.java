/*
 * Declares the Room queries over label_item, whose rows tie a file_path and parent_path to a text
 * list of label uuids. It covers replace-on-conflict writes, path rewrites, lookups by path, label
 * or parent folder, and deletes.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;

import java.util.List;

@Dao
public interface LabelItemDao {

    @Query("SELECT * FROM label_item")
    List<EntityLabelItem> getAllLabelItem();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(EntityLabelItem item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertOrReplaceAll(List<EntityLabelItem> list);

    /**
     * Returns the number of rows changed, which is 0 when no row has oldPath.
     */
    @Query("UPDATE label_item SET file_path = :filePath, parent_path = :parentPath, label_uuid_list = :labelUuidList " +
            "WHERE file_path = :oldPath")
    int updateLabelItem(String filePath, String parentPath, String labelUuidList, String oldPath);

    @Query("SELECT * FROM label_item WHERE file_path = :filePath")
    EntityLabelItem queryLabelItem(String filePath);

    /**
     * This is a substring match: every row whose label_uuid_list text contains uuid anywhere is
     * returned.
     */
    @Query("SELECT * FROM label_item WHERE label_uuid_list LIKE '%' || :uuid || '%'")
    List<EntityLabelItem> queryLabelItemsInLabel(String uuid);

    /**
     * Matches rows whose parent_path starts with parentPath plus a slash. For parentPath "/a" it
     * returns a row with "/a/b" but not one whose parent_path is exactly "/a".
     */
    @Query("SELECT * FROM label_item WHERE parent_path LIKE :parentPath || '/' || '%'")
    List<EntityLabelItem> queryLabelItemsInParent(String parentPath);

    @Query("DELETE FROM label_item WHERE file_path = :filePath")
    int deleteLabelItemByFilePath(String filePath);

    @Query("DELETE FROM label_item")
    int deleteAll();

    @Delete
    void delete(EntityLabelItem entityLabelItem);

    @Query("SELECT * FROM label_item")
    Cursor getCursor();
}
