/*
 * Reads file metadata rows that carry a label whose name contains a given text, and maps each row
 * to an EntityMeta. The single query joins metadata to label_item on file_path, and label_item to
 * label when the label's uuid occurs inside label_item's uuid list, then keeps only rows with a
 * non-null guid. queryMetaByLabel binds the one argument and opens a cursor on the shared
 * RoomDatabase. It copies every column into a new object per row, then closes the cursor and
 * releases the statement in a finally block.
 */
package app.meta;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.hihonor.honorcloud.common.model.db.label.dao.MetaDao;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u0.b_2;
import u0.c_2;

/**
 * 元数据操作类
 */
public final class RoomMetaDao implements MetaDao {
    /**
     * Database handed in by the caller; the DAO opens no connection of its own, and every query in
     * this class runs against it.
     */
    public final RoomDatabase __db;
    
    public RoomMetaDao(final RoomDatabase __db) {
        this.__db = __db;
    }
    
    /**
     * Returns an empty list because every column here is read with plain cursor getters, so no
     * type converter has to be supplied.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public List<EntityMeta> queryMetaByLabel(final String labelName) {
        // Both LIKE conditions are substring tests: a label matches when its uuid appears anywhere
        // in label_uuid_list, and labelName matches anywhere in label_name, so "work" also finds
        // "homework". There is no DISTINCT, so one metadata row comes back once for each
        // label_item and label pair that matches it. A '%' or '_' inside labelName acts as a LIKE
        // wildcard.
        final String _sql = "SELECT metadata.* FROM metadata INNER JOIN label_item ON metadata.file_path = label_item.file_path INNER JOIN label ON label_item.label_uuid_list like '%' || label.uuid || '%' where label_item.guid is not null and label.label_name like '%' || ? || '%'";
        // The 1 is the number of bound arguments. The statement comes from Room's shared pool and
        // must go back through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null name, '%' || NULL || '%' is NULL in SQLite, and LIKE against NULL is never
        // true, so the query returns an empty list rather than every labelled file.
        if (labelName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labelName);
        }
        // This is Room's guard against running this blocking read inside a suspending transaction
        // on the same thread; it throws before any query is made.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and reused for every
            // row. The names must match the metadata table's columns exactly, including "uud" and
            // "recycleTime".
            final int _cursorIndexOfId = b_2.d(_cursor, "_id");
            final int _cursorIndexOfUud = b_2.d(_cursor, "uud");
            final int _cursorIndexOfGuid = b_2.d(_cursor, "guid");
            final int _cursorIndexOfCloudName = b_2.d(_cursor, "cloud_name");
            final int _cursorIndexOfFilePath = b_2.d(_cursor, "file_path");
            final int _cursorIndexOfParentPath = b_2.d(_cursor, "parent_path");
            final int _cursorIndexOfThumbnail = b_2.d(_cursor, "thumbnail");
            final int _cursorIndexOfIsDir = b_2.d(_cursor, "is_dir");
            final int _cursorIndexOfMimeType = b_2.d(_cursor, "mime_type");
            final int _cursorIndexOfSize = b_2.d(_cursor, "size");
            final int _cursorIndexOfModifyTime = b_2.d(_cursor, "modify_time");
            final int _cursorIndexOfHash = b_2.d(_cursor, "hash");
            final int _cursorIndexOfVersion = b_2.d(_cursor, "version");
            final int _cursorIndexOfDirty = b_2.d(_cursor, "dirty");
            final int _cursorIndexOfRecycleTime = b_2.d(_cursor, "recycleTime");
            final int _cursorIndexOfStatus = b_2.d(_cursor, "status");
            final int _cursorIndexOfReserved1 = b_2.d(_cursor, "reserved1");
            final int _cursorIndexOfReserved2 = b_2.d(_cursor, "reserved2");
            final int _cursorIndexOfReserved3 = b_2.d(_cursor, "reserved3");
            final int _cursorIndexOfReserved4 = b_2.d(_cursor, "reserved4");
            final int _cursorIndexOfReserved5 = b_2.d(_cursor, "reserved5");
            final int _cursorIndexOfReserved6 = b_2.d(_cursor, "reserved6");
            // Presizing with the row count avoids regrowing the list. An empty result gives an
            // empty list, never null.
            final List<EntityMeta> _result = new ArrayList<EntityMeta>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and stops
            // when it returns false.
            while (_cursor.moveToNext()) {
                final EntityMeta _item;
                _item = new EntityMeta();
                final Integer _tmpId;
                // Each column is tested with isNull first, because getInt, getLong and getString
                // alone cannot tell NULL apart: a NULL integer would read back as 0. The same
                // pattern repeats for every field below, so a NULL column always reaches the
                // entity as a null object.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpUud;
                if (_cursor.isNull(_cursorIndexOfUud)) {
                    _tmpUud = null;
                } else {
                    _tmpUud = _cursor.getString(_cursorIndexOfUud);
                }
                _item.setUud(_tmpUud);
                final String _tmpGuid;
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    _tmpGuid = null;
                } else {
                    _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
                }
                _item.setGuid(_tmpGuid);
                final String _tmpCloudName;
                if (_cursor.isNull(_cursorIndexOfCloudName)) {
                    _tmpCloudName = null;
                } else {
                    _tmpCloudName = _cursor.getString(_cursorIndexOfCloudName);
                }
                _item.setCloudName(_tmpCloudName);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item.setFilePath(_tmpFilePath);
                final String _tmpParentPath;
                if (_cursor.isNull(_cursorIndexOfParentPath)) {
                    _tmpParentPath = null;
                } else {
                    _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                }
                _item.setParentPath(_tmpParentPath);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                _item.setThumbnail(_tmpThumbnail);
                final Integer _tmpIsDir;
                if (_cursor.isNull(_cursorIndexOfIsDir)) {
                    _tmpIsDir = null;
                } else {
                    _tmpIsDir = _cursor.getInt(_cursorIndexOfIsDir);
                }
                _item.setIsDir(_tmpIsDir);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                // size, modify_time and recycleTime are read as long values, so sizes and times
                // beyond the int range of 2^31 - 1 are kept whole.
                final Long _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                }
                _item.setSize(_tmpSize);
                final Long _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(_tmpModifyTime);
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                _item.setHash(_tmpHash);
                final Integer _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                }
                _item.setVersion(_tmpVersion);
                final Integer _tmpDirty;
                if (_cursor.isNull(_cursorIndexOfDirty)) {
                    _tmpDirty = null;
                } else {
                    _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
                }
                _item.setDirty(_tmpDirty);
                final Long _tmpRecycleTime;
                if (_cursor.isNull(_cursorIndexOfRecycleTime)) {
                    _tmpRecycleTime = null;
                } else {
                    _tmpRecycleTime = _cursor.getLong(_cursorIndexOfRecycleTime);
                }
                _item.setRecycleTime(_tmpRecycleTime);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final String _tmpReserved1;
                if (_cursor.isNull(_cursorIndexOfReserved1)) {
                    _tmpReserved1 = null;
                } else {
                    _tmpReserved1 = _cursor.getString(_cursorIndexOfReserved1);
                }
                _item.setReserved1(_tmpReserved1);
                final String _tmpReserved2;
                if (_cursor.isNull(_cursorIndexOfReserved2)) {
                    _tmpReserved2 = null;
                } else {
                    _tmpReserved2 = _cursor.getString(_cursorIndexOfReserved2);
                }
                _item.setReserved2(_tmpReserved2);
                final String _tmpReserved3;
                if (_cursor.isNull(_cursorIndexOfReserved3)) {
                    _tmpReserved3 = null;
                } else {
                    _tmpReserved3 = _cursor.getString(_cursorIndexOfReserved3);
                }
                _item.setReserved3(_tmpReserved3);
                // Unlike reserved1 to reserved3, the last three reserved columns are mapped as
                // integers.
                final Integer _tmpReserved4;
                if (_cursor.isNull(_cursorIndexOfReserved4)) {
                    _tmpReserved4 = null;
                } else {
                    _tmpReserved4 = _cursor.getInt(_cursorIndexOfReserved4);
                }
                _item.setReserved4(_tmpReserved4);
                final Integer _tmpReserved5;
                if (_cursor.isNull(_cursorIndexOfReserved5)) {
                    _tmpReserved5 = null;
                } else {
                    _tmpReserved5 = _cursor.getInt(_cursorIndexOfReserved5);
                }
                _item.setReserved5(_tmpReserved5);
                final Integer _tmpReserved6;
                if (_cursor.isNull(_cursorIndexOfReserved6)) {
                    _tmpReserved6 = null;
                } else {
                    _tmpReserved6 = _cursor.getInt(_cursorIndexOfReserved6);
                }
                _item.setReserved6(_tmpReserved6);
                _result.add(_item);
            }
            // The list holds one new EntityMeta per returned row, in cursor order.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
