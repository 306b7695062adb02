/*
 * Declares the Room queries over the label table: inserts and updates of label entities, lookups
 * by name, uuid or color, listings ordered by label_sort, a row count, and raw cursors for the
 * sort maximum and the whole table.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;

import java.util.List;

@Dao
public interface LabelDao {
    @Insert
    long[] insertAll(EntityLabel... entityLabel);

    /**
     * A row whose key already exists is deleted and reinserted instead of aborting the batch, and
     * the returned row ids follow list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertOrReplaceAll(List<EntityLabel> list);

    @Update
    void update(EntityLabel... entityLabel);

    @Query("SELECT * FROM label ORDER BY label_sort ASC")
    List<EntityLabel> getEntityLabelsOrderByLabelSort();

    /**
     * Each array element becomes its own bound parameter. Names with no row are left out, and the
     * result follows label_sort, not the order of the array.
     */
    @Query("SELECT * FROM label WHERE label_name in (:labelNames) ORDER BY label_sort ASC")
    List<EntityLabel> getEntityLabelsOrderByLabelSort(String[] labelNames);

    @Query("SELECT label_color FROM label WHERE label_name in (:labelNames) ORDER BY label_sort ASC")
    List<String> getColorsOrderByLabelSort(String[] labelNames);

    @Query("SELECT * FROM label WHERE label_name = :name")
    EntityLabel queryLabelByName(String name);

    @Query("SELECT label_name FROM label WHERE uuid = :uuid")
    String queryLabelNameByUuid(String uuid);

    @Query("SELECT * FROM label WHERE uuid = :uuid")
    EntityLabel queryLabelByUUid(String uuid);

    @Query("DELETE FROM label WHERE label_name = :LabelNameToDelete")
    void deleteByName(String LabelNameToDelete);

    /**
     * If several labels share a color, one matching row is returned. If none matches, the result
     * is null.
     */
    @Query("SELECT * FROM label WHERE label_color = :color")
    EntityLabel queryLabelByColor(String color);

    @Query("SELECT uuid FROM label WHERE label_name = :labelName")
    String queryUuidByLabelName(String labelName);

    /**
     * MAX over an empty table still yields one row holding NULL. The caller owns the returned
     * cursor and must close it.
     */
    @Query("SELECT MAX(label_sort) AS max_value FROM label")
    Cursor getMaxSortCursor();

    @Query("SELECT count(*) FROM label")
    int getLabelCount();

    @Query("SELECT * FROM label")
    Cursor getCursor();
}
