/*
 * Implements MetaDao's only query, which finds metadata rows for files that carry a label whose
 * name contains the given text. It binds the argument into a pooled RoomSQLiteQuery and runs it on
 * the RoomDatabase given to the constructor. Each cursor row is then mapped into a new EntityMeta
 * column by column. The cursor is closed and the statement released before the method returns or
 * throws.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MetaDao_Impl implements MetaDao {
  /**
   * The database every query runs against. It is supplied by the caller and never replaced.
   */
  private final RoomDatabase __db;

  public MetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<EntityMeta> queryMetaByLabel(String labelName) {
    // Joins metadata to label_item by file_path, then label_item to label where label.uuid appears
    // inside label_uuid_list. Only items with a non-null guid and labels whose name contains
    // labelName are kept. There is no DISTINCT, so with labelName "work" a file whose item lists
    // the uuids of both "work" and "workout" comes back twice.
    final String _sql = "SELECT metadata.* FROM metadata INNER JOIN label_item ON metadata.file_path = label_item.file_path INNER JOIN label ON label_item.label_uuid_list like '%' || label.uuid || '%' where label_item.guid is not null and label.label_name like '%' || ? || '%'";
    // Acquires a pooled statement sized for one argument. It must be released in the finally block
    // so the pool entry is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null labelName is bound as NULL. LIKE against NULL is never true, so the call then returns
    // an empty list.
    if (labelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, labelName);
    }
    // Asserts that the calling thread is not inside a suspending transaction before this blocking
    // query runs.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name in the metadata.* result. If any named column is absent,
      // getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUud = CursorUtil.getColumnIndexOrThrow(_cursor, "uud");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfCloudName = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfIsDir = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dir");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfRecycleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      // The list is presized to the row count. An empty result gives an empty list, never null.
      final List<EntityMeta> _result = new ArrayList<EntityMeta>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once.
      while(_cursor.moveToNext()) {
        final EntityMeta _item;
        _item = new EntityMeta();
        final Integer _tmpId;
        // Each column is checked with isNull first, so an SQL NULL reaches the boxed setter as
        // null rather than as a default value.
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
        // size, modify_time and recycleTime are read as long. _id, is_dir, version, dirty, status
        // and reserved4 to reserved6 are read as int.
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
        // Rows are added in cursor order. The SQL has no ORDER BY, so that order is whatever
        // SQLite produces.
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even when column lookup or mapping throws, closing the cursor before the
      // statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, because every field maps to a String, Integer or
   * Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
