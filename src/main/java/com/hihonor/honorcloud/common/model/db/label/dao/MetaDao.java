/*
 * Room query that finds file metadata rows through the labels attached to them, joining metadata
 * to label_item by file path and label_item to label by uuid.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;

import java.util.List;

@Dao
public interface MetaDao {

    /**
     * The uuid test is a substring match on label_uuid_list, and the label name is matched as a
     * substring of searchContent, case-insensitively for ASCII under SQLite LIKE. Only label items
     * with a non-null guid count. Results are not de-duplicated, so a file tagged with two
     * matching labels comes back twice.
     */
    @Query("SELECT metadata.* FROM metadata INNER JOIN "
            + EntityLabelItem.TABLE_NAME + " ON metadata.file_path = " +
            EntityLabelItem.TABLE_NAME + "." + EntityLabelItem.COLUMN_FILE_PATH + " INNER JOIN " +
            EntityLabel.TABLE_NAME + " ON " + EntityLabelItem.TABLE_NAME + "." + EntityLabelItem.COLUMN_LABEL_UUID_LIST +
            " like '%' || " + EntityLabel.TABLE_NAME + "." + EntityLabel.COLUMN_UUID + " || '%'" +
            " where " + EntityLabelItem.TABLE_NAME + "." + EntityLabelItem.COLUMN_GUID + " is not null" +
            " and " + EntityLabel.TABLE_NAME + "." + EntityLabel.COLUMN_LABEL_NAME + " like '%' || :searchContent || '%'")
    List<EntityMeta> queryMetaByLabel(String searchContent);
}
