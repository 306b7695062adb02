/*
 * Declares Room access to table_info: batch insert and update of entries, a row count, and lookup
 * of a single entry by its item_name column.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;

@Dao
public interface TableInfoDao {
    @Insert
    long[] insertAll(EntityTableInfo... entityTableInfo);

    @Update
    void update(EntityTableInfo... entityTableInfo);

    @Query("SELECT count(*) FROM table_info")
    int getLabelInfoCount();

    @Query("SELECT * FROM table_info WHERE item_name = :item")
    EntityTableInfo queryEntityByStatus(String item);
}
