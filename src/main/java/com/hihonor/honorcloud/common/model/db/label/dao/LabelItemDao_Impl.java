/*
 * Implements the label_item table's data access on Room: inserting or replacing rows, deleting by
 * entity, by file path or entirely, rewriting one row's paths and labels, and reading rows back as
 * EntityLabelItem objects or as a raw cursor. The constructor builds each write statement once
 * against the shared RoomDatabase; writes borrow those statements and run inside a database
 * transaction. Reads build a pooled RoomSQLiteQuery per call and map each cursor row column by
 * column. Methods that return a list or an entity close their cursor and release their query
 * before returning; getCursor leaves the cursor open for its caller.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelItemDao_Impl implements LabelItemDao {
  // Database every adapter and statement in this class is bound to; it also supplies the
  // transaction calls that wrap each write.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by both insert methods.
  private final EntityInsertionAdapter<EntityLabelItem> __insertionAdapterOfEntityLabelItem;

  // Deletes a single row matched only by the entity's id; no other field affects which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<EntityLabelItem> __deletionAdapterOfEntityLabelItem;

  // Shared UPDATE statement that moves a row from one file path to another. acquire and release
  // bracket every use so the compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLabelItem;

  // Shared statement that deletes rows by exact file path.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLabelItemByFilePath;

  // Shared statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only the SQL and binding rules are set up here; the statements are compiled later, when first
  // acquired or used.
  public LabelItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityLabelItem = new EntityInsertionAdapter<EntityLabelItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity that has not yet been saved gets a
        // key from the database rather than the literal key 0. OR REPLACE removes any row that
        // conflicts on a unique column before the insert. For example, inserting id 5 when row 5
        // exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `label_item` (`_id`,`parent_path`,`file_path`,`label_uuid_list`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`reserved6`,`guid`,`version`,`dirty`,`modify_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EntityLabelItem value) {
        // Bind positions 1 to 14 follow the column order in the INSERT text. Adding, removing or
        // reordering a column means changing both places together, or values land in the wrong
        // columns.
        statement.bindLong(1, value.id);
        // Each nullable field binds SQL NULL when it is null and its value otherwise, so a null
        // never turns into an empty string or a 0.
        if (value.parentPath == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.parentPath);
        }
        if (value.filePath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.filePath);
        }
        if (value.labelUuidList == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.labelUuidList);
        }
        if (value.reserved1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.reserved1);
        }
        if (value.reserved2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.reserved2);
        }
        if (value.reserved3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.reserved3);
        }
        // reserved4 to reserved6, version, dirty and modifyTime are boxed numbers bound as longs.
        // A null box is bound as NULL rather than unboxed, which would throw.
        if (value.reserved4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.reserved4);
        }
        if (value.reserved5 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.reserved5);
        }
        if (value.reserved6 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.reserved6);
        }
        if (value.guid == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.guid);
        }
        if (value.version == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.version);
        }
        // dirty goes through its getter rather than a field read, unlike the other columns; it is
        // read twice, once to test for null and once to bind.
        if (value.getDirty() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getDirty());
        }
        if (value.modifyTime == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.modifyTime);
        }
      }
    };
    this.__deletionAdapterOfEntityLabelItem = new EntityDeletionOrUpdateAdapter<EntityLabelItem>(__db) {
      @Override
      public String createQuery() {
        // Matches by _id only. Deleting an entity whose id has no row changes nothing and does not
        // throw.
        return "DELETE FROM `label_item` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EntityLabelItem value) {
        statement.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateLabelItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE test uses the old path, while the SET clause writes the new path, the new
        // parent and the new label list in one statement. For example, moving /a/x.jpg to /b/x.jpg
        // binds "/b/x.jpg", "/b", the labels and "/a/x.jpg" in that order.
        final String _query = "UPDATE label_item SET file_path = ?, parent_path = ?, label_uuid_list = ? WHERE file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLabelItemByFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact equality on file_path, so a prefix or differently cased path removes nothing.
        final String _query = "DELETE FROM label_item WHERE file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM label_item";
        return _query;
      }
    };
  }

  // Inserts or replaces one entity inside a transaction and returns the row id the insert reports.
  @Override
  public long insertOrReplace(EntityLabelItem entityLabelItem) {
    // Room throws here if the call runs inside a suspending (coroutine) transaction, where
    // blocking DAO calls are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the
      // finally block rolls the insert back.
      long _result = __insertionAdapterOfEntityLabelItem.insertAndReturnId(entityLabelItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either every row is written or none is. The
  // returned array holds one row id per entity, in list order; an empty list gives an empty array.
  @Override
  public long[] insertOrReplaceAll(List<EntityLabelItem> labelItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfEntityLabelItem.insertAndReturnIdsArray(labelItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the entity's id inside a transaction; the number of rows removed is
  // not reported.
  @Override
  public void delete(EntityLabelItem entityLabelItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntityLabelItem.handle(entityLabelItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites file_path, parent_path and label_uuid_list on each row whose file_path equals
  // oldFilePath, and returns how many rows changed. A return of 0 means no row had that path.
  @Override
  public int updateLabelItem(String newFilePath, String newParentPath, String newLabel,
      String oldFilePath) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the release in the finally block returns it even when
    // the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabelItem.acquire();
    int _argIndex = 1;
    // Positions 1 to 4 match the four ? marks in the UPDATE text, in order. A null new value
    // writes NULL into that column.
    if (newFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFilePath);
    }
    _argIndex = 2;
    if (newParentPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newParentPath);
    }
    _argIndex = 3;
    if (newLabel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newLabel);
    }
    _argIndex = 4;
    // A null oldFilePath binds NULL, and file_path = NULL is never true in SQL, so the update then
    // matches no rows and returns 0.
    if (oldFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldFilePath);
    }
    // Parameters are bound before the transaction begins; only the execution itself sits inside
    // it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of changed rows, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed back for reuse while
      // the transaction is still open.
      __preparedStmtOfUpdateLabelItem.release(_stmt);
    }
  }

  // Removes every row whose file_path equals the argument and returns the number removed. A null
  // argument removes nothing, because the equality test with NULL never holds.
  @Override
  public int deleteLabelItemByFilePath(String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLabelItemByFilePath.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLabelItemByFilePath.release(_stmt);
    }
  }

  // Empties the table in one transaction and returns how many rows were removed; on an empty table
  // the result is 0.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every row into a new list; an empty table gives an empty list rather than null. No ORDER
  // BY is given, so the list order is whatever SQLite returns.
  @Override
  public List<EntityLabelItem> getAllLabelItem() {
    final String _sql = "SELECT * FROM label_item";
    // Takes a pooled query object with zero bound arguments; the release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag means the cursor is not copied into a new window, and no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException instead of returning a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfLabelUuidList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid_list");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      // The list is sized to the row count up front, so it does not grow while rows are added.
      final List<EntityLabelItem> _result = new ArrayList<EntityLabelItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityLabelItem _item;
        _item = new EntityLabelItem();
        // id is read with getInt, while modify_time uses getLong below.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each nullable column is tested with isNull first, so SQL NULL becomes Java null. Without
        // the test, getString would give null but getInt would give 0.
        if (_cursor.isNull(_cursorIndexOfParentPath)) {
          _item.parentPath = null;
        } else {
          _item.parentPath = _cursor.getString(_cursorIndexOfParentPath);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfLabelUuidList)) {
          _item.labelUuidList = null;
        } else {
          _item.labelUuidList = _cursor.getString(_cursorIndexOfLabelUuidList);
        }
        if (_cursor.isNull(_cursorIndexOfReserved1)) {
          _item.reserved1 = null;
        } else {
          _item.reserved1 = _cursor.getString(_cursorIndexOfReserved1);
        }
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _item.reserved2 = null;
        } else {
          _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        if (_cursor.isNull(_cursorIndexOfReserved3)) {
          _item.reserved3 = null;
        } else {
          _item.reserved3 = _cursor.getString(_cursorIndexOfReserved3);
        }
        if (_cursor.isNull(_cursorIndexOfReserved4)) {
          _item.reserved4 = null;
        } else {
          _item.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        }
        if (_cursor.isNull(_cursorIndexOfReserved5)) {
          _item.reserved5 = null;
        } else {
          _item.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        }
        if (_cursor.isNull(_cursorIndexOfReserved6)) {
          _item.reserved6 = null;
        } else {
          _item.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item.guid = null;
        } else {
          _item.guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item.version = null;
        } else {
          _item.version = _cursor.getInt(_cursorIndexOfVersion);
        }
        // dirty is read into a local variable and stored through setDirty, matching how the insert
        // reads it through getDirty.
        final Integer _tmpDirty;
        if (_cursor.isNull(_cursorIndexOfDirty)) {
          _tmpDirty = null;
        } else {
          _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
        }
        _item.setDirty(_tmpDirty);
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          // modify_time is read as a long, keeping its full 64-bit range.
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a live cursor over every row; the caller owns it and must close it. Unlike the other
  // reads, this method makes no suspending-transaction check and does not release the query
  // object.
  @Override
  public Cursor getCursor() {
    final String _sql = "SELECT * FROM label_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  // Returns the first row whose file_path equals the argument, or null when there is none. A null
  // argument always gives null, because file_path = NULL never matches.
  @Override
  public EntityLabelItem queryLabelItem(String filePath) {
    final String _sql = "SELECT * FROM label_item WHERE file_path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfLabelUuidList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid_list");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final EntityLabelItem _result;
      // Only the first row is mapped. If several rows share one file_path, the rest are ignored,
      // and with no ORDER BY which row comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new EntityLabelItem();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfParentPath)) {
          _result.parentPath = null;
        } else {
          _result.parentPath = _cursor.getString(_cursorIndexOfParentPath);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfLabelUuidList)) {
          _result.labelUuidList = null;
        } else {
          _result.labelUuidList = _cursor.getString(_cursorIndexOfLabelUuidList);
        }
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
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _result.guid = null;
        } else {
          _result.guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _result.version = null;
        } else {
          _result.version = _cursor.getInt(_cursorIndexOfVersion);
        }
        final Integer _tmpDirty;
        if (_cursor.isNull(_cursorIndexOfDirty)) {
          _tmpDirty = null;
        } else {
          _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
        }
        _result.setDirty(_tmpDirty);
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _result.modifyTime = null;
        } else {
          _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose parent_path starts with the given parent followed by a slash. A null
  // parent makes the concatenated pattern NULL, so the result is an empty list.
  @Override
  public List<EntityLabelItem> queryLabelItemsInParent(String parent) {
    // The pattern is parent + "/" + "%". For parent "/root/a", a parent_path of "/root/a/b" or
    // "/root/a/" matches, while "/root/a" itself and "/root/ab" do not. SQLite LIKE ignores ASCII
    // case by default, and any % or _ inside parent also acts as a wildcard.
    final String _sql = "SELECT * FROM label_item WHERE parent_path LIKE ? || '/' || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfLabelUuidList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid_list");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final List<EntityLabelItem> _result = new ArrayList<EntityLabelItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityLabelItem _item;
        _item = new EntityLabelItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfParentPath)) {
          _item.parentPath = null;
        } else {
          _item.parentPath = _cursor.getString(_cursorIndexOfParentPath);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfLabelUuidList)) {
          _item.labelUuidList = null;
        } else {
          _item.labelUuidList = _cursor.getString(_cursorIndexOfLabelUuidList);
        }
        if (_cursor.isNull(_cursorIndexOfReserved1)) {
          _item.reserved1 = null;
        } else {
          _item.reserved1 = _cursor.getString(_cursorIndexOfReserved1);
        }
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _item.reserved2 = null;
        } else {
          _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        if (_cursor.isNull(_cursorIndexOfReserved3)) {
          _item.reserved3 = null;
        } else {
          _item.reserved3 = _cursor.getString(_cursorIndexOfReserved3);
        }
        if (_cursor.isNull(_cursorIndexOfReserved4)) {
          _item.reserved4 = null;
        } else {
          _item.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        }
        if (_cursor.isNull(_cursorIndexOfReserved5)) {
          _item.reserved5 = null;
        } else {
          _item.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        }
        if (_cursor.isNull(_cursorIndexOfReserved6)) {
          _item.reserved6 = null;
        } else {
          _item.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item.guid = null;
        } else {
          _item.guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item.version = null;
        } else {
          _item.version = _cursor.getInt(_cursorIndexOfVersion);
        }
        final Integer _tmpDirty;
        if (_cursor.isNull(_cursorIndexOfDirty)) {
          _tmpDirty = null;
        } else {
          _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
        }
        _item.setDirty(_tmpDirty);
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose label_uuid_list contains the given uuid anywhere in its text, using a
  // plain substring match. A null uuid gives an empty list.
  @Override
  public List<EntityLabelItem> queryLabelItemsInLabel(String uuid) {
    // The pattern is '%' + uuid + '%', so the uuid is not checked against list separators. A uuid
    // that appears inside a longer entry also matches, and a row with a NULL label_uuid_list never
    // matches.
    final String _sql = "SELECT * FROM label_item WHERE label_uuid_list LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfLabelUuidList = CursorUtil.getColumnIndexOrThrow(_cursor, "label_uuid_list");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final List<EntityLabelItem> _result = new ArrayList<EntityLabelItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityLabelItem _item;
        _item = new EntityLabelItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfParentPath)) {
          _item.parentPath = null;
        } else {
          _item.parentPath = _cursor.getString(_cursorIndexOfParentPath);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfLabelUuidList)) {
          _item.labelUuidList = null;
        } else {
          _item.labelUuidList = _cursor.getString(_cursorIndexOfLabelUuidList);
        }
        if (_cursor.isNull(_cursorIndexOfReserved1)) {
          _item.reserved1 = null;
        } else {
          _item.reserved1 = _cursor.getString(_cursorIndexOfReserved1);
        }
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _item.reserved2 = null;
        } else {
          _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        if (_cursor.isNull(_cursorIndexOfReserved3)) {
          _item.reserved3 = null;
        } else {
          _item.reserved3 = _cursor.getString(_cursorIndexOfReserved3);
        }
        if (_cursor.isNull(_cursorIndexOfReserved4)) {
          _item.reserved4 = null;
        } else {
          _item.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        }
        if (_cursor.isNull(_cursorIndexOfReserved5)) {
          _item.reserved5 = null;
        } else {
          _item.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        }
        if (_cursor.isNull(_cursorIndexOfReserved6)) {
          _item.reserved6 = null;
        } else {
          _item.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item.guid = null;
        } else {
          _item.guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item.version = null;
        } else {
          _item.version = _cursor.getInt(_cursorIndexOfVersion);
        }
        final Integer _tmpDirty;
        if (_cursor.isNull(_cursorIndexOfDirty)) {
          _tmpDirty = null;
        } else {
          _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
        }
        _item.setDirty(_tmpDirty);
        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
          _item.modifyTime = null;
        } else {
          _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, meaning no type converters are needed: every column maps directly to a
  // String, Integer or Long field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
