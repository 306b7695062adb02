/*
 * Implements the bookmark data-access operations over a Room database: inserts, an update keyed by
 * the old path, several kinds of delete, a row count, single-row and list reads, and a raw cursor
 * over the `bookmark` table. The constructor builds one insertion adapter and four reusable
 * statements, all bound to the same database. Each write method acquires its statement, binds its
 * arguments (a null string becomes SQL NULL), runs it inside a transaction and releases it in a
 * finally block. Each read acquires a RoomSQLiteQuery and opens a cursor through DBUtil. It maps
 * rows column by column into EntityBookMark objects, then closes the cursor and releases the
 * query. Every method except getCursor and getRequiredConverters first asserts that it is not
 * running inside a suspending transaction.
 */
package com.hihonor.honorcloud.common.model.db.label.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state of its own beyond the statements built once in the constructor, so one
 * instance can serve every caller of the same database.
 */
public final class BookMarkDao_Impl implements BookMarkDao {
    /**
     * Database used to compile every statement and query here and to begin, mark and end the
     * transaction around each write.
     */
    private final RoomDatabase __db;

    /**
     * Adapter owning the insert statement; its bind method writes an entity's fields in the same
     * order as the column list in createQuery.
     */
    private final EntityInsertionAdapter<EntityBookMark> __insertionAdapterOfEntityBookMark;

    /**
     * Cached UPDATE statement. acquire hands out the cached compiled statement when it is free and
     * compiles a new one otherwise, so release must follow every acquire.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

    /**
     * Cached statement that empties the whole table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Cached statement that deletes rows whose file_path equals the bound value exactly.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBookMarkByPath;

    /**
     * Cached statement that deletes rows whose file_path matches the bound LIKE pattern.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBookMark4Dir;

    /**
     * Only builds the statement objects; none of them touches the database until a DAO method
     * runs.
     */
    public BookMarkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityBookMark = new EntityInsertionAdapter<EntityBookMark>(__db) {
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so an entity left with id 0 gets its key
                // chosen by SQLite, while any other id is inserted as given. With OR ABORT, a
                // constraint clash aborts the statement and the insert call throws.
                return "INSERT OR ABORT INTO `bookmark` (`_id`,`file_name`,`file_path`,`file_type`,`date_modified`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`reserved6`,`guid`,`version`,`dirty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 14 must match the column order in createQuery. String columns and the
            // boxed version and dirty values fall back to bindNull, while id, dateModified and
            // reserved4 to reserved6 are bound directly as numbers.
            public void bind(SupportSQLiteStatement stmt, EntityBookMark value) {
                stmt.bindLong(1, value.id);
                if (value.fileName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.fileName);
                }
                if (value.filePath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.filePath);
                }
                if (value.fileType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.fileType);
                }
                stmt.bindLong(5, value.dateModified);
                if (value.reserved1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.reserved1);
                }
                if (value.reserved2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.reserved2);
                }
                if (value.reserved3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.reserved3);
                }
                stmt.bindLong(9, value.reserved4);
                stmt.bindLong(10, value.reserved5);
                stmt.bindLong(11, value.reserved6);
                if (value.guid == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.guid);
                }
                if (value.version == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.version);
                }
                // dirty is read through its getter and then unboxed with longValue, so the null
                // check must come first to avoid an unboxing exception.
                if (value.getDirty() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getDirty().longValue());
                }
            }
        };
        this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Every matched row is marked dirty = 1 regardless of the values passed in. The
                // WHERE clause uses the old path, so several rows sharing that path are all
                // rewritten.
                return "UPDATE bookmark SET file_name = ?, file_path = ?, file_type = ?, date_modified = ?, dirty = 1 WHERE file_path = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM bookmark";
            }
        };
        this.__preparedStmtOfDeleteBookMarkByPath = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM bookmark WHERE file_path = ?";
            }
        };
        this.__preparedStmtOfDeleteBookMark4Dir = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The path is used as a LIKE pattern exactly as passed. No wildcard is added, so
                // the caller must append one, for example "/a/dir/%", to reach entries below a
                // directory. A '%' or '_' meant literally is escaped with '\'. SQLite's LIKE
                // ignores ASCII case by default.
                return "DELETE FROM bookmark WHERE file_path LIKE ? ESCAPE '\\'";
            }
        };
    }

    /**
     * The whole list is inserted in one transaction, so an aborted row rolls back the rows of this
     * list that were already inserted. The returned array holds one row id per element, in list
     * order.
     */
    public long[] insertAll(List<EntityBookMark> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long[] res = this.__insertionAdapterOfEntityBookMark.insertAndReturnIdsArray(list);
            this.__db.setTransactionSuccessful();
            return res;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row id of the new row. A constraint failure throws instead of returning, and
     * endTransaction in finally then rolls back.
     */
    public long insert(EntityBookMark bookMark) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long res = this.__insertionAdapterOfEntityBookMark.insertAndReturnId(bookMark);
            this.__db.setTransactionSuccessful();
            return res;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed, 0 when no row has oldfilepath. A null oldfilepath binds
     * NULL, and `file_path = NULL` matches nothing in SQL, so that case also returns 0.
     */
    public int updateBookmark(String filename, String filepath, String filetype, long datemodified, String oldfilepath) {
        this.__db.assertNotSuspendingTransaction();

        // Arguments are bound before the transaction starts; any exception from
        // executeUpdateDelete still reaches the finally block, which ends the transaction and
        // returns the statement for reuse.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBookmark.acquire();
        if (filename == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, filename);
        }
        if (filepath == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, filepath);
        }
        if (filetype == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, filetype);
        }
        _stmt.bindLong(4, datemodified);
        if (oldfilepath == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, oldfilepath);
        }
        // setTransactionSuccessful is reached only if the update did not throw, so a failed update
        // is rolled back when endTransaction runs.
        this.__db.beginTransaction();
        try {
            int ret = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return ret;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateBookmark.release(_stmt);
        }
    }

    /**
     * Removes every bookmark and returns how many rows were deleted, 0 for an empty table.
     */
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            int ret = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return ret;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Exact-match delete that returns the count removed. A null path matches no row, because NULL
     * never compares equal.
     */
    public int deleteBookMarkByPath(String path) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBookMarkByPath.acquire();
        if (path == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, path);
        }
        this.__db.beginTransaction();
        try {
            int ret = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return ret;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBookMarkByPath.release(_stmt);
        }
    }

    /**
     * Returns the number of rows whose path matched the pattern. A null path makes LIKE yield NULL
     * for every row, so nothing is deleted.
     */
    public int deleteBookMark4Dir(String path) {
        this.__db.assertNotSuspendingTransaction();

        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBookMark4Dir.acquire();
        if (path == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, path);
        }
        this.__db.beginTransaction();
        try {
            int ret = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return ret;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBookMark4Dir.release(_stmt);
        }
    }

    /**
     * count(*) always yields one row, and the 0 fallback covers only a cursor that unexpectedly
     * has none.
     */
    public int getBookMarkCount() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM bookmark", 0);
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor for cancellation handling, so the
        // cursor is read directly and must be closed in finally.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _result;
            if (_cursor.moveToFirst()) {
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
     * Returns null when no row has the path. If several rows share it, only the first row the
     * cursor returns is mapped, and the statement names no ORDER BY to fix which one that is.
     */
    public EntityBookMark queryBookMarkByPath(String path) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE file_path = ?", 1);
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            EntityBookMark entityBookMark;
            // Column indexes are looked up once by name before any row is read.
            // getColumnIndexOrThrow fails fast if the table lacks a column instead of reading a
            // wrong index.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _cursorIndexOfFild1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
            int _cursorIndexOfFild2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
            int _cursorIndexOfFild3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
            int _cursorIndexOfFild4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
            int _cursorIndexOfFild5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
            int _cursorIndexOfFild6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
            int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            if (_cursor.moveToFirst()) {
                entityBookMark = new EntityBookMark();
                // _id is read with getInt, so a stored key beyond the int range would not
                // round-trip into the entity.
                entityBookMark.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    entityBookMark.fileName = null;
                } else {
                    entityBookMark.fileName = _cursor.getString(_cursorIndexOfFileName);
                }
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    entityBookMark.filePath = null;
                } else {
                    entityBookMark.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    entityBookMark.fileType = null;
                } else {
                    entityBookMark.fileType = _cursor.getString(_cursorIndexOfFileType);
                }
                entityBookMark.dateModified = _cursor.getLong(_cursorIndexOfDateModified);
                if (_cursor.isNull(_cursorIndexOfFild1)) {
                    entityBookMark.reserved1 = null;
                } else {
                    entityBookMark.reserved1 = _cursor.getString(_cursorIndexOfFild1);
                }
                if (_cursor.isNull(_cursorIndexOfFild2)) {
                    entityBookMark.reserved2 = null;
                } else {
                    entityBookMark.reserved2 = _cursor.getString(_cursorIndexOfFild2);
                }
                if (_cursor.isNull(_cursorIndexOfFild3)) {
                    entityBookMark.reserved3 = null;
                } else {
                    entityBookMark.reserved3 = _cursor.getString(_cursorIndexOfFild3);
                }
                // reserved4 to reserved6 are read without an isNull check, matching the way they
                // are bound as plain numbers on insert.
                entityBookMark.reserved4 = _cursor.getInt(_cursorIndexOfFild4);
                entityBookMark.reserved5 = _cursor.getInt(_cursorIndexOfFild5);
                entityBookMark.reserved6 = _cursor.getInt(_cursorIndexOfFild6);
                if (_cursor.isNull(_cursorIndexOfGuid)) {
                    entityBookMark.guid = null;
                } else {
                    entityBookMark.guid = _cursor.getString(_cursorIndexOfGuid);
                }
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    entityBookMark.version = null;
                } else {
                    entityBookMark.version = _cursor.getInt(_cursorIndexOfVersion);
                }
                // dirty is boxed through Integer.valueOf so a NULL column stays null in the entity
                // rather than becoming a number.
                entityBookMark.setDirty((_cursor.isNull(_cursorIndexOfDirty)) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDirty)));
            } else {
                entityBookMark = null;
            }
            return entityBookMark;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * name is used as the LIKE pattern exactly as passed, with no wildcards added and no ESCAPE
     * clause, so a '%' or '_' in it acts as a wildcard. For example, "%report%" finds any file
     * name containing "report". Rows come back with file_type descending, then newest _id first.
     */
    public List<EntityBookMark> searchBookMarkByName(String name) {
        // LOWER is applied only to the column, not the pattern, so a lower-case pattern is the
        // form that matches by intent; SQLite's default LIKE also ignores ASCII case on its own.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE LOWER(file_name) LIKE ? ORDER BY file_type DESC , _id DESC", 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _cursorIndexOfFild1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
            int _cursorIndexOfFild2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
            int _cursorIndexOfFild3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
            int _cursorIndexOfFild4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
            int _cursorIndexOfFild5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
            int _cursorIndexOfFild6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
            int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            // The list is sized from getCount up front, and moveToNext starts before the first
            // row, so every row is visited once. No match gives an empty list, never null.
            List<EntityBookMark> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EntityBookMark _item = new EntityBookMark();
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
                if (_cursor.isNull(_cursorIndexOfFild1)) {
                    _item.reserved1 = null;
                } else {
                    _item.reserved1 = _cursor.getString(_cursorIndexOfFild1);
                }
                if (_cursor.isNull(_cursorIndexOfFild2)) {
                    _item.reserved2 = null;
                } else {
                    _item.reserved2 = _cursor.getString(_cursorIndexOfFild2);
                }
                if (_cursor.isNull(_cursorIndexOfFild3)) {
                    _item.reserved3 = null;
                } else {
                    _item.reserved3 = _cursor.getString(_cursorIndexOfFild3);
                }
                _item.reserved4 = _cursor.getInt(_cursorIndexOfFild4);
                _item.reserved5 = _cursor.getInt(_cursorIndexOfFild5);
                _item.reserved6 = _cursor.getInt(_cursorIndexOfFild6);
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
                _item.setDirty((_cursor.isNull(_cursorIndexOfDirty)) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDirty)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all bookmarks in the same order as searchBookMarkByName. An empty table gives an
     * empty list.
     */
    public List<EntityBookMark> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark ORDER BY file_type DESC , _id DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _cursorIndexOfFild1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
            int _cursorIndexOfFild2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
            int _cursorIndexOfFild3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
            int _cursorIndexOfFild4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
            int _cursorIndexOfFild5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
            int _cursorIndexOfFild6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
            int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            List<EntityBookMark> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EntityBookMark _item = new EntityBookMark();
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
                if (_cursor.isNull(_cursorIndexOfFild1)) {
                    _item.reserved1 = null;
                } else {
                    _item.reserved1 = _cursor.getString(_cursorIndexOfFild1);
                }
                if (_cursor.isNull(_cursorIndexOfFild2)) {
                    _item.reserved2 = null;
                } else {
                    _item.reserved2 = _cursor.getString(_cursorIndexOfFild2);
                }
                if (_cursor.isNull(_cursorIndexOfFild3)) {
                    _item.reserved3 = null;
                } else {
                    _item.reserved3 = _cursor.getString(_cursorIndexOfFild3);
                }
                _item.reserved4 = _cursor.getInt(_cursorIndexOfFild4);
                _item.reserved5 = _cursor.getInt(_cursorIndexOfFild5);
                _item.reserved6 = _cursor.getInt(_cursorIndexOfFild6);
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
                _item.setDirty((_cursor.isNull(_cursorIndexOfDirty)) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDirty)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The returned cursor is open and owned by the caller, who must close it. Unlike the other
     * reads, no isNull mapping or suspending-transaction assertion happens here, and the acquired
     * query object is not released.
     */
    public Cursor getCursor() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark", 0);
        return this.__db.query(_statement);
    }

    /**
     * The SQL is rebuilt and compiled on every call with one placeholder per id. For example, ids
     * [3, 7, 9] give "DELETE FROM bookmark WHERE _id IN (?,?,?)" bound at positions 1 to 3. ids
     * must not be null, since its size is read first.
     */
    public int deleteBookMarkByIds(List<Integer> ids) {
        this.__db.assertNotSuspendingTransaction();

        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM bookmark WHERE _id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // This statement is compiled directly rather than taken from a SharedSQLiteStatement,
        // because its text varies with the list size, so there is nothing to release afterwards.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // SQLite bind positions start at 1, and the index advances once per element, null or not,
        // so positions stay aligned with the placeholders.
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                // The Integer is unboxed to long here; null elements were bound as NULL above and
                // match no row.
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution is wrapped in the transaction, and the return value is the number of
        // rows actually deleted, which can be less than ids.size() for unknown or repeated ids.
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * This DAO relies on no type converters, so an empty list is returned.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
