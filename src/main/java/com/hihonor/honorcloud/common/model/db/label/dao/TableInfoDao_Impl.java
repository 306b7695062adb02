/*
 * Implements TableInfoDao against table_info. Inserts and updates go through two prebuilt
 * adapters, while the count and the lookup by item_name use hand-written queries. Writes run
 * inside a transaction on the shared RoomDatabase, so a batch either commits whole or rolls back.
 * Reads acquire a pooled statement, then close the cursor and release the statement in a finally
 * block.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;

import java.util.Collections;
import java.util.List;

public final class TableInfoDao_Impl implements TableInfoDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert. Its statement text and binding
   * positions must match table_info's column order.
   */
  private final EntityInsertionAdapter<EntityTableInfo> __insertionAdapterOfEntityTableInfo;

  /**
   * Reused for every update. It binds all nine columns, then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<EntityTableInfo> __updateAdapterOfEntityTableInfo;

  public TableInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityTableInfo = new EntityInsertionAdapter<EntityTableInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. An entity with
        // id 0 gets the next id, while id 7 is stored as 7 and the insert aborts if 7 already
        // exists. OR ABORT raises on any constraint violation.
        return "INSERT OR ABORT INTO `table_info` (`_id`,`item_name`,`item_status`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`reserved6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityTableInfo value) {
        // Positions 1 to 9 follow the column list. id and status are primitives and are always
        // bound, while nullable fields bind NULL when absent.
        stmt.bindLong(1, value.id);
        if (value.item == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.item);
        }
        stmt.bindLong(3, value.status);
        if (value.reserved1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reserved2);
        }
        if (value.reserved3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.reserved3);
        }
        if (value.reserved4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.reserved4);
        }
        if (value.reserved5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.reserved5);
        }
        if (value.reserved6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.reserved6);
        }
      }
    };
    this.__updateAdapterOfEntityTableInfo = new EntityDeletionOrUpdateAdapter<EntityTableInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column, _id included, is rewritten from the entity. The row is chosen by the
        // entity's id, so an id with no matching row changes nothing.
        return "UPDATE OR ABORT `table_info` SET `_id` = ?,`item_name` = ?,`item_status` = ?,`reserved1` = ?,`reserved2` = ?,`reserved3` = ?,`reserved4` = ?,`reserved5` = ?,`reserved6` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityTableInfo value) {
        stmt.bindLong(1, value.id);
        if (value.item == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.item);
        }
        stmt.bindLong(3, value.status);
        if (value.reserved1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.reserved2);
        }
        if (value.reserved3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.reserved3);
        }
        if (value.reserved4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.reserved4);
        }
        if (value.reserved5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.reserved5);
        }
        if (value.reserved6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.reserved6);
        }
        // Position 10 feeds the WHERE clause, which is why id is bound twice.
        stmt.bindLong(10, value.id);
      }
    };
  }

  @Override
  public long[] insertAll(final EntityTableInfo... entityTableInfo) {
    // Rejects a call made inside a suspending transaction before opening a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in argument order. If any insert aborts, the exception
      // skips setTransactionSuccessful and endTransaction rolls back the whole batch.
      final long[] _result = __insertionAdapterOfEntityTableInfo.insertAndReturnIdsArray(entityTableInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityTableInfo... entityTableInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity. A failure rolls back every earlier update from the same
      // call.
      __updateAdapterOfEntityTableInfo.handleMultiple(entityTableInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getLabelInfoCount() {
    final String _sql = "SELECT count(*) FROM table_info";
    // The query takes no arguments, so the pooled statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 fallback only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up by item_name. A null item binds NULL, which never compares equal, so the result is
   * then null.
   */
  @Override
  public EntityTableInfo queryEntityByStatus(String item) {
    final String _sql = "SELECT * FROM table_info WHERE item_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (item == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "item_status");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final EntityTableInfo _result;
      // Only the first matching row is mapped. Further rows with the same item_name are ignored,
      // and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new EntityTableInfo();
        // id and status are read straight into primitives. The reserved fields check isNull first.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _result.item = null;
        } else {
          _result.item = _cursor.getString(_cursorIndexOfItem);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfReserved1)) {
          _result.reserved1 = null;
        } else {
          _result.reserved1 = _cursor.getString(_cursorIndexOfReserved1);
        }
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _result.reserved2 = null;
        } else {
          _result.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        if (_cursor.isNull(_cursorIndexOfReserved3)) {
          _result.reserved3 = null;
        } else {
          _result.reserved3 = _cursor.getString(_cursorIndexOfReserved3);
        }
        if (_cursor.isNull(_cursorIndexOfReserved4)) {
          _result.reserved4 = null;
        } else {
          _result.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        }
        if (_cursor.isNull(_cursorIndexOfReserved5)) {
          _result.reserved5 = null;
        } else {
          _result.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        }
        if (_cursor.isNull(_cursorIndexOfReserved6)) {
          _result.reserved6 = null;
        } else {
          _result.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed for any field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
