/*
 * Persists bookmark records in the SQLite table bookmark through a Room database and maps rows
 * back to EntityBookMark objects. The constructor prepares one insertion adapter and four reusable
 * write statements tied to __db. Each write method binds its arguments, runs the statement inside
 * its own transaction, and commits only when no exception escapes. Where a shared statement was
 * used, the method hands it back afterward. Read methods acquire a pooled query, walk the cursor
 * by column name, build entities field by field, then close the cursor and release the query in
 * finally; getCursor instead returns the open cursor to its caller.
 */
package app.meta;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.honorcloud.common.model.db.label.dao.BookMarkDao;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dbutil.CursorUtil;
import dbutil.DBUtil;
import dbutil.StringUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookMarkRoomDao implements BookMarkDao {
  public final RoomDatabase __db;

  // Writes a whole EntityBookMark as one row. With INSERT OR ABORT a constraint conflict makes the
  // insert fail rather than replace the row. Because insert and insertAll run it inside a
  // transaction that is then never marked successful, nothing from that call is kept.
  public final EntityInsertionAdapter<EntityBookMark> __insertionAdapterOfEntityBookMark;

  // Reused UPDATE that rewrites name, path, type and modification time of every row whose
  // file_path equals the fifth argument, and sets dirty to 1 on those rows whatever dirty held
  // before.
  public final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBookMakrByPath;

  // Reused DELETE driven by a caller-built LIKE pattern, since the method adds no wildcard. A
  // plain path deletes only a matching path (case-insensitive for ASCII), while /docs/% also
  // removes /docs/a.txt and /docs/sub/b.txt. Because of ESCAPE, a literal % or _ in a path must be
  // preceded by a backslash.
  public final SharedSQLiteStatement __preparedStmtOfDeleteBookMark4Dir;

  public BookMarkRoomDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityBookMark = new EntityInsertionAdapter<EntityBookMark>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new _id: an entity with id 0
        // gets a fresh rowid, while one with id 12 is stored as _id 12. The fourteen placeholders
        // match the column list one for one, so bind must keep the same order.
        return "INSERT OR ABORT INTO `bookmark` (`_id`,`file_name`,`file_path`,`file_type`,`date_modified`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`reserved6`,`guid`,`version`,`dirty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EntityBookMark value) {
        // id, dateModified and reserved4 to reserved6 are bound as plain numbers with no null
        // branch, so those columns are never written as NULL. Every other value becomes SQL NULL
        // when its field is null.
        statement.bindLong(1, value.id);
        if (value.fileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.fileName);
        }
        if (value.filePath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.filePath);
        }
        if (value.fileType == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.fileType);
        }
        statement.bindLong(5, value.dateModified);
        if (value.reserved1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.reserved1);
        }
        if (value.reserved2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.reserved2);
        }
        if (value.reserved3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.reserved3);
        }
        statement.bindLong(9, value.reserved4);
        statement.bindLong(10, value.reserved5);
        statement.bindLong(11, value.reserved6);
        if (value.guid == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.guid);
        }
        if (value.version == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.version);
        }
        // dirty is read through getDirty and bound as a number only when present, so a null dirty
        // and a dirty of 0 stay distinct in the row.
        if (value.getDirty() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getDirty());
        }
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bookmark SET file_name = ?, file_path = ?, file_type = ?, date_modified = ?, dirty = 1 WHERE file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookMakrByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark WHERE file_path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookMark4Dir = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark WHERE file_path LIKE ? ESCAPE '\\'";
        return _query;
      }
    };
  }

  @Override
  public long insert(final EntityBookMark record) {
    // Room's guard that rejects this blocking call while a suspending transaction is active; the
    // same check opens every method here except getCursor.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEntityBookMark.insertAndReturnId(record);
      // Marking success before endTransaction in finally makes the insert commit. If
      // insertAndReturnId throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<EntityBookMark> recordList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row ids in list order. Since every row goes into one transaction, one
      // failing row also discards the rows inserted before it in this call.
      final long[] _result = __insertionAdapterOfEntityBookMark.insertAndReturnIdsArray(recordList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Example: renaming /a/x.txt to /a/y.txt passes /a/y.txt as filePath and /a/x.txt as filePathEq,
  // which moves the row and marks it dirty. The result is the number of rows changed, 0 when no
  // row has filePathEq.
  @Override
  public int updateBookmark(final String fileName, final String filePath, final String fileType,
      final long dateModify, final String filePathEq) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must be released in finally so later
    // calls can reuse it instead of compiling a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 3;
    if (fileType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileType);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, dateModify);
    _argIndex = 5;
    // A null filePathEq binds NULL, and file_path = NULL is never true in SQL, so nothing is
    // updated.
    if (filePathEq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePathEq);
    }
    // Arguments are bound before the transaction starts; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is returned even when execution throws.
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteBookMarkByPath(final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookMakrByPath.acquire();
    int _argIndex = 1;
    // As with updateBookmark, a null path matches no row and the call returns 0.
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
      __preparedStmtOfDeleteBookMakrByPath.release(_stmt);
    }
  }

  @Override
  public int deleteBookMark4Dir(final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookMark4Dir.acquire();
    int _argIndex = 1;
    // A null pattern makes LIKE yield NULL for every row, so nothing is deleted.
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
      __preparedStmtOfDeleteBookMark4Dir.release(_stmt);
    }
  }

  @Override
  public int deleteBookMarkByIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list depends on the number of ids, so this statement is built and compiled on every
    // call rather than taken from a shared one. For ids 3, 7 and 9, three placeholders go between
    // the parentheses and are bound to 3, 7 and 9 in list order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM bookmark WHERE _id IN (");
    // A null list throws here. An empty list gives IN (), which SQLite treats as matching nothing,
    // so 0 is returned.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, which matches no _id, while the other ids still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityBookMark queryBookMarkByPath(final String filePath) {
    final String _sql = "SELECT * FROM bookmark WHERE file_path = ?";
    // Room pools query objects; acquire takes one sized for a single argument, and release in
    // finally returns it to the pool.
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
      // Columns are found by name once per query, so the mapping below does not depend on the
      // column order in the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(_cursor, "file_type");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndex(_cursor, "date_modified");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndex(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndex(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndex(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndex(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndex(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndex(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndex(_cursor, "dirty");
      final EntityBookMark _result;
      // Only the first row is mapped. The query has no ORDER BY, so if several rows share the
      // path, which one comes back is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new EntityBookMark();
        // id, dateModified and reserved4 to reserved6 are read without a null check, unlike the
        // text fields, version and dirty, which keep NULL as null.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _result.fileType = null;
        } else {
          _result.fileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _result.dateModified = _cursor.getLong(_cursorIndexOfDateModified);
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
        _result.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        _result.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        _result.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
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
        // dirty goes through setDirty as a boxed value, so a stored NULL stays null on the entity.
        _result.setDirty(_tmpDirty);
      } else {
        // No matching row gives null, not an empty entity, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, and both steps run even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityBookMark> searchBookMarkByName(final String fileNameLikeLower) {
    // Only the column is lowercased, so the caller must pass a lowercase pattern with its own
    // wildcards, such as %report% to find Q3 Report.pdf; SQLite's built-in LOWER changes only
    // ASCII letters. Rows come back by file_type descending and, within a type, highest _id first.
    final String _sql = "SELECT * FROM bookmark WHERE LOWER(file_name) LIKE ? ORDER BY file_type DESC , _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileNameLikeLower == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileNameLikeLower);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(_cursor, "file_type");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndex(_cursor, "date_modified");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndex(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndex(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndex(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndex(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndex(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndex(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndex(_cursor, "dirty");
      // The list is sized from the row count; no match returns an empty list, never null.
      final List<EntityBookMark> _result = new ArrayList<EntityBookMark>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once.
      while(_cursor.moveToNext()) {
        final EntityBookMark _item;
        _item = new EntityBookMark();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _item.fileType = null;
        } else {
          _item.fileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _item.dateModified = _cursor.getLong(_cursorIndexOfDateModified);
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
        _item.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        _item.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        _item.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityBookMark> getAll() {
    // Same ordering as searchBookMarkByName but with no filter; the mapping loop below repeats
    // that method's.
    final String _sql = "SELECT * FROM bookmark ORDER BY file_type DESC , _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "file_path");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndex(_cursor, "file_type");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndex(_cursor, "date_modified");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndex(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndex(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndex(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndex(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndex(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndex(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndex(_cursor, "dirty");
      final List<EntityBookMark> _result = new ArrayList<EntityBookMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityBookMark _item;
        _item = new EntityBookMark();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _item.fileType = null;
        } else {
          _item.fileType = _cursor.getString(_cursorIndexOfFileType);
        }
        _item.dateModified = _cursor.getLong(_cursorIndexOfDateModified);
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
        _item.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        _item.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        _item.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The caller owns the returned cursor and must close it.
  @Override
  public Cursor getCursor() {
    final String _sql = "SELECT * FROM bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public int getBookMarkCount() {
    final String _sql = "SELECT count(*) FROM bookmark";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row; the 0 fallback covers a cursor that has none.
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

  // No type converters are needed: every column maps to a primitive, String or Integer field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
