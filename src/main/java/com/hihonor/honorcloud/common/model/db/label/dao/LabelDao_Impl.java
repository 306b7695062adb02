/*
 * Reads and writes rows of the SQLite table label as EntityLabel objects through one RoomDatabase.
 * The constructor builds four reusable statements on that database: an aborting insert, a
 * replacing insert, an update keyed on _id and a delete by label name. The write methods open and
 * close their own transaction around these. Most query methods acquire a RoomSQLiteQuery, bind
 * arguments from index 1, copy each row into a new EntityLabel or a single value, then close the
 * cursor and release the query in a finally block; two instead return the open Cursor. The three
 * entity statements bind, and the five entity-returning queries read, the same seventeen columns,
 * so a schema change must be carried into every one of them.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements LabelDao on top of the RoomDatabase given to the constructor; each method runs
 * synchronously on the calling thread and may not be used while a suspending transaction is in
 * progress.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LabelDao_Impl implements LabelDao {
  // Database shared by every statement and query here; its beginTransaction/endTransaction pair is
  // what makes each batch write all-or-nothing.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR ABORT: a row whose key or a unique column clashes with an
  // existing row makes the statement fail with an exception instead of changing data.
  private final EntityInsertionAdapter<EntityLabel> __insertionAdapterOfEntityLabel;

  // Same column list and bindings as the aborting adapter, but with INSERT OR REPLACE, so a
  // clashing row is deleted and the new one takes its place.
  private final EntityInsertionAdapter<EntityLabel> __insertionAdapterOfEntityLabel_1;

  // Update adapter that rewrites every column of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<EntityLabel> __updateAdapterOfEntityLabel;

  // One compiled DELETE reused across calls; callers must acquire it, bind, execute and then
  // release it so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  // Builds the four write statements once; only their SQL text and bind functions are set up here,
  // and they run when the public methods call them.
  public LabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityLabel = new EntityInsertionAdapter<EntityLabel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new rowid for unsaved
        // entities; for example id 0 gets the next free _id, while id 7 is stored as _id 7 and
        // clashes if row 7 exists.
        return "INSERT OR ABORT INTO `label` (`_id`,`uuid`,`label_name`,`label_color`,`create_time`,`modify_time`,`last_mark_time`,`label_sort`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`reserved6`,`guid`,`version`,`dirty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityLabel value) {
        // Bind positions follow the column list in the SQL above: 1 is _id, 2 uuid, through 17
        // dirty; reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.id);
        // Each nullable reference field binds SQL NULL when null, because the string and long bind
        // calls take non-null values only.
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.labelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.labelName);
        }
        if (value.labelColor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.labelColor);
        }
        // The three time fields are bound without a null check, so they are stored as plain long
        // values and always present in the row.
        stmt.bindLong(5, value.createTime);
        stmt.bindLong(6, value.modifyTime);
        stmt.bindLong(7, value.lastMarkTime);
        // labelSort is a boxed number; null here stores NULL, which the sorted queries below place
        // before every numbered label.
        if (value.labelSort == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.labelSort);
        }
        if (value.reserved1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserved2);
        }
        if (value.reserved3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.reserved3);
        }
        if (value.reserved4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.reserved4);
        }
        if (value.reserved5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.reserved5);
        }
        if (value.reserved6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.reserved6);
        }
        if (value.guid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.guid);
        }
        if (value.version == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.version);
        }
        // dirty is read through its getter rather than a field, unlike the other columns, and the
        // getter is called twice, once for the null test and once for the value.
        if (value.getDirty() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDirty());
        }
      }
    };
    this.__insertionAdapterOfEntityLabel_1 = new EntityInsertionAdapter<EntityLabel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that conflicts on _id or a unique column before
        // inserting, so the returned row id can equal an id that already existed.
        return "INSERT OR REPLACE INTO `label` (`_id`,`uuid`,`label_name`,`label_color`,`create_time`,`modify_time`,`last_mark_time`,`label_sort`,`reserved1`,`reserved2`,`reserved3`,`reserved4`,`reserved5`,`reserved6`,`guid`,`version`,`dirty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityLabel value) {
        // Same seventeen bindings as the aborting adapter; keep both in step with each other and
        // with the update adapter.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.labelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.labelName);
        }
        if (value.labelColor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.labelColor);
        }
        // Times are stored as given; nothing here stamps the current time, so callers set
        // createTime and modifyTime themselves.
        stmt.bindLong(5, value.createTime);
        stmt.bindLong(6, value.modifyTime);
        stmt.bindLong(7, value.lastMarkTime);
        if (value.labelSort == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.labelSort);
        }
        if (value.reserved1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserved2);
        }
        if (value.reserved3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.reserved3);
        }
        if (value.reserved4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.reserved4);
        }
        if (value.reserved5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.reserved5);
        }
        if (value.reserved6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.reserved6);
        }
        // guid and version are stored exactly like the other nullable fields; nothing here
        // compares or increments version.
        if (value.guid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.guid);
        }
        if (value.version == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.version);
        }
        if (value.getDirty() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDirty());
        }
      }
    };
    this.__updateAdapterOfEntityLabel = new EntityDeletionOrUpdateAdapter<EntityLabel>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: seventeen for the SET list and the last one for the WHERE on _id;
        // OR ABORT makes a unique-column clash fail the statement.
        return "UPDATE OR ABORT `label` SET `_id` = ?,`uuid` = ?,`label_name` = ?,`label_color` = ?,`create_time` = ?,`modify_time` = ?,`last_mark_time` = ?,`label_sort` = ?,`reserved1` = ?,`reserved2` = ?,`reserved3` = ?,`reserved4` = ?,`reserved5` = ?,`reserved6` = ?,`guid` = ?,`version` = ?,`dirty` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityLabel value) {
        // Positions 1 to 17 repeat the insert bindings, including _id itself, so the key column is
        // rewritten with the value it already has.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.labelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.labelName);
        }
        if (value.labelColor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.labelColor);
        }
        stmt.bindLong(5, value.createTime);
        stmt.bindLong(6, value.modifyTime);
        stmt.bindLong(7, value.lastMarkTime);
        if (value.labelSort == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.labelSort);
        }
        if (value.reserved1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserved2);
        }
        if (value.reserved3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.reserved3);
        }
        if (value.reserved4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.reserved4);
        }
        if (value.reserved5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.reserved5);
        }
        if (value.reserved6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.reserved6);
        }
        if (value.guid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.guid);
        }
        if (value.version == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.version);
        }
        if (value.getDirty() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDirty());
        }
        // The id bound a second time selects the row to change; an entity whose id matches no row
        // changes nothing and raises no error.
        stmt.bindLong(18, value.id);
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The label name is bound per call at index 1 in deleteByName.
        final String _query = "DELETE FROM label WHERE label_name = ?";
        return _query;
      }
    };
  }

  // Inserts all given labels in one transaction and returns their new row ids in argument order;
  // if any insert fails, the exception skips setTransactionSuccessful and endTransaction rolls
  // back the rows already inserted in this call.
  @Override
  public long[] insertAll(final EntityLabel... labels) {
    // Throws if called inside a suspending transaction, since this method blocks on the database
    // directly.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray binds each label in turn on the aborting statement and collects
      // one row id per label.
      long[] _result = __insertionAdapterOfEntityLabel.insertAndReturnIdsArray(labels);
      // Must run before endTransaction; without it the finally block would roll back every insert
      // even though no error occurred.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces every label in the list inside one transaction and returns one row id per
  // list element, in list order.
  @Override
  public long[] insertOrReplaceAll(final List<EntityLabel> entityLabels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With the replacing adapter a label with an existing _id overwrites that row, so this call
      // both adds new labels and refreshes saved ones.
      long[] _result = __insertionAdapterOfEntityLabel_1.insertAndReturnIdsArray(entityLabels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes back every given label, matched by id, in one transaction; a failing row rolls back the
  // changes made earlier in the same call.
  @Override
  public void update(final EntityLabel... entityLabels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update statement once per entity; labels with no
      // matching row are passed over silently.
      __updateAdapterOfEntityLabel.handleMultiple(entityLabels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row whose label_name equals the argument; a null name binds NULL, and since
  // label_name = NULL is never true in SQL, it deletes nothing.
  @Override
  public void deleteByName(final String labelName) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding and returned in the finally block, so it is
    // released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    if (labelName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, labelName);
    }
    // The transaction starts after binding, so only the execution itself is covered by it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is closed before the statement is released; the order keeps the statement
      // in use until the delete has been committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  // Returns the number of rows in label; count(*) always yields one row, so the 0 fallback only
  // guards against an empty cursor.
  @Override
  public int getLabelCount() {
    final String _sql = "SELECT count(*) FROM label";
    // The second argument is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The count is read as int, so a table with more rows than int can hold would not be
        // represented correctly here.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query after closing the cursor returns it to Room's pool for reuse by later
      // calls.
      _statement.release();
    }
  }

  // Returns a live cursor over all columns of every row; the caller owns it and must close it,
  // since this method does not.
  @Override
  public Cursor getCursor() {
    final String _sql = "SELECT * FROM label";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // Returns the first label whose label_color equals the argument, or null when none matches; a
  // null color never matches because the comparison is with NULL.
  @Override
  public EntityLabel queryLabelByColor(final String color) {
    final String _sql = "SELECT * FROM label WHERE label_color = ?";
    // One bind argument, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (color == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, color);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read; a missing column
      // throws instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLastMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mark_time");
      final int _cursorIndexOfLabelSort = CursorUtil.getColumnIndexOrThrow(_cursor, "label_sort");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final EntityLabel _result;
      // Only the first row is read; with no ORDER BY, which label is returned when several share a
      // color is left to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new EntityLabel();
        // _id is read with getInt, so the entity's id is filled from the int value of the column.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _result.labelName = null;
        } else {
          _result.labelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        if (_cursor.isNull(_cursorIndexOfLabelColor)) {
          _result.labelColor = null;
        } else {
          _result.labelColor = _cursor.getString(_cursorIndexOfLabelColor);
        }
        // The time columns are read straight into long fields with no null check, matching how the
        // insert adapters store them.
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _result.lastMarkTime = _cursor.getLong(_cursorIndexOfLastMarkTime);
        // Nullable numeric columns are checked with isNull first, so a stored NULL becomes a null
        // field rather than 0.
        if (_cursor.isNull(_cursorIndexOfLabelSort)) {
          _result.labelSort = null;
        } else {
          _result.labelSort = _cursor.getInt(_cursorIndexOfLabelSort);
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
        // dirty goes through a local and setDirty, mirroring the getter used when binding, while
        // the other columns are assigned as fields.
        final Integer _tmpDirty;
        if (_cursor.isNull(_cursorIndexOfDirty)) {
          _tmpDirty = null;
        } else {
          _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
        }
        _result.setDirty(_tmpDirty);
      } else {
        // No matching row gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Close and release run in this order on every path, including when a column lookup throws.
      _statement.release();
    }
  }

  // Returns label_name of the first row whose uuid matches; null means either no such row or a row
  // whose name is NULL, and the caller cannot tell which.
  @Override
  public String queryLabelNameByUuid(final String uuid) {
    final String _sql = "SELECT label_name FROM label WHERE uuid = ?";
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
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, label_name.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the uuid of the first row with this label name; null covers both no row and a stored
  // NULL uuid.
  @Override
  public String queryUuidByLabelName(final String labelName) {
    final String _sql = "SELECT uuid FROM label WHERE label_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (labelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, labelName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, uuid.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every label as a new EntityLabel, sorted by label_sort ascending; SQLite puts rows
  // with NULL label_sort first, and an empty table gives an empty list.
  @Override
  public List<EntityLabel> getEntityLabelsOrderByLabelSort() {
    final String _sql = "SELECT * FROM label ORDER BY label_sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLastMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mark_time");
      final int _cursorIndexOfLabelSort = CursorUtil.getColumnIndexOrThrow(_cursor, "label_sort");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      // The list is sized to the row count up front so adding each row does not grow it.
      final List<EntityLabel> _result = new ArrayList<EntityLabel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops after
      // the last.
      while(_cursor.moveToNext()) {
        final EntityLabel _item;
        _item = new EntityLabel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _item.labelName = null;
        } else {
          _item.labelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        if (_cursor.isNull(_cursorIndexOfLabelColor)) {
          _item.labelColor = null;
        } else {
          _item.labelColor = _cursor.getString(_cursorIndexOfLabelColor);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.lastMarkTime = _cursor.getLong(_cursorIndexOfLastMarkTime);
        if (_cursor.isNull(_cursorIndexOfLabelSort)) {
          _item.labelSort = null;
        } else {
          _item.labelSort = _cursor.getInt(_cursorIndexOfLabelSort);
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
        // Each row becomes its own EntityLabel, so changing one entry leaves the others untouched.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns label_color of each row whose name is in the array, ordered by label_sort ascending;
  // the result has one entry per matching row, so names without a row add nothing and the list
  // cannot be paired with the input by position.
  @Override
  public List<String> getColorsOrderByLabelSort(final String[] labelNames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT label_color FROM label WHERE label_name in (");
    // A null array throws NullPointerException here, before any query is built.
    final int _inputSize = labelNames.length;
    // Writes one placeholder per name, comma separated; for 3 names the SQL becomes SELECT
    // label_color FROM label WHERE label_name in (?,?,?) ORDER BY label_sort ASC.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY label_sort ASC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders, so the acquired query has a slot for
    // each name.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Names are bound from index 1 in array order; a null name binds NULL, which matches no row
    // inside IN.
    for (String _item : labelNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // A row whose color is NULL still adds an entry, as null, so the list length counts
        // matching rows, not stored colors.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns full labels for every row whose name is in the array, ordered by label_sort ascending;
  // names that match nothing are left out, and repeated names in the array do not repeat rows.
  @Override
  public List<EntityLabel> getEntityLabelsOrderByLabelSort(final String[] labelNames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM label WHERE label_name in (");
    final int _inputSize = labelNames.length;
    // For 2 names this builds SELECT * FROM label WHERE label_name in (?,?) ORDER BY label_sort
    // ASC.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY label_sort ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bound in array order from index 1; the order of names has no effect on the order of the
    // result, which comes from label_sort.
    for (String _item : labelNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name because SELECT * gives no fixed order the code
      // relies on.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLastMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mark_time");
      final int _cursorIndexOfLabelSort = CursorUtil.getColumnIndexOrThrow(_cursor, "label_sort");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final List<EntityLabel> _result = new ArrayList<EntityLabel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityLabel _item_1;
        _item_1 = new EntityLabel();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _item_1.labelName = null;
        } else {
          _item_1.labelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        if (_cursor.isNull(_cursorIndexOfLabelColor)) {
          _item_1.labelColor = null;
        } else {
          _item_1.labelColor = _cursor.getString(_cursorIndexOfLabelColor);
        }
        _item_1.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item_1.lastMarkTime = _cursor.getLong(_cursorIndexOfLastMarkTime);
        if (_cursor.isNull(_cursorIndexOfLabelSort)) {
          _item_1.labelSort = null;
        } else {
          _item_1.labelSort = _cursor.getInt(_cursorIndexOfLabelSort);
        }
        if (_cursor.isNull(_cursorIndexOfReserved1)) {
          _item_1.reserved1 = null;
        } else {
          _item_1.reserved1 = _cursor.getString(_cursorIndexOfReserved1);
        }
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _item_1.reserved2 = null;
        } else {
          _item_1.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        if (_cursor.isNull(_cursorIndexOfReserved3)) {
          _item_1.reserved3 = null;
        } else {
          _item_1.reserved3 = _cursor.getString(_cursorIndexOfReserved3);
        }
        if (_cursor.isNull(_cursorIndexOfReserved4)) {
          _item_1.reserved4 = null;
        } else {
          _item_1.reserved4 = _cursor.getInt(_cursorIndexOfReserved4);
        }
        if (_cursor.isNull(_cursorIndexOfReserved5)) {
          _item_1.reserved5 = null;
        } else {
          _item_1.reserved5 = _cursor.getInt(_cursorIndexOfReserved5);
        }
        if (_cursor.isNull(_cursorIndexOfReserved6)) {
          _item_1.reserved6 = null;
        } else {
          _item_1.reserved6 = _cursor.getInt(_cursorIndexOfReserved6);
        }
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item_1.guid = null;
        } else {
          _item_1.guid = _cursor.getString(_cursorIndexOfGuid);
        }
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item_1.version = null;
        } else {
          _item_1.version = _cursor.getInt(_cursorIndexOfVersion);
        }
        final Integer _tmpDirty;
        if (_cursor.isNull(_cursorIndexOfDirty)) {
          _tmpDirty = null;
        } else {
          _tmpDirty = _cursor.getInt(_cursorIndexOfDirty);
        }
        _item_1.setDirty(_tmpDirty);
        // Rows are added in cursor order, so the list keeps the label_sort ordering from the SQL.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an open cursor with one row and one column named max_value, the largest label_sort;
  // that value is NULL when the table is empty or every label_sort is NULL, and the caller must
  // close the cursor.
  @Override
  public Cursor getMaxSortCursor() {
    final String _sql = "SELECT MAX(label_sort) AS max_value FROM label";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // Returns the first label with exactly this name, or null when none matches; a null name never
  // matches.
  @Override
  public EntityLabel queryLabelByName(final String labelName) {
    final String _sql = "SELECT * FROM label WHERE label_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (labelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, labelName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLastMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mark_time");
      final int _cursorIndexOfLabelSort = CursorUtil.getColumnIndexOrThrow(_cursor, "label_sort");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final EntityLabel _result;
      // Only the first row is used; the query has no ORDER BY, so with duplicate names SQLite
      // decides which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new EntityLabel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _result.labelName = null;
        } else {
          _result.labelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        if (_cursor.isNull(_cursorIndexOfLabelColor)) {
          _result.labelColor = null;
        } else {
          _result.labelColor = _cursor.getString(_cursorIndexOfLabelColor);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _result.lastMarkTime = _cursor.getLong(_cursorIndexOfLastMarkTime);
        if (_cursor.isNull(_cursorIndexOfLabelSort)) {
          _result.labelSort = null;
        } else {
          _result.labelSort = _cursor.getInt(_cursorIndexOfLabelSort);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first label whose uuid equals the argument, or null when none exists or the
  // argument is null.
  @Override
  public EntityLabel queryLabelByUUid(final String uuid) {
    final String _sql = "SELECT * FROM label WHERE uuid = ?";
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
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfLabelColor = CursorUtil.getColumnIndexOrThrow(_cursor, "label_color");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
      final int _cursorIndexOfLastMarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mark_time");
      final int _cursorIndexOfLabelSort = CursorUtil.getColumnIndexOrThrow(_cursor, "label_sort");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2");
      final int _cursorIndexOfReserved3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved3");
      final int _cursorIndexOfReserved4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved4");
      final int _cursorIndexOfReserved5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved5");
      final int _cursorIndexOfReserved6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserved6");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
      final EntityLabel _result;
      // Same row-to-entity copy as queryLabelByName; a change to EntityLabel fields has to be made
      // in each of these copies.
      if(_cursor.moveToFirst()) {
        _result = new EntityLabel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _result.labelName = null;
        } else {
          _result.labelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        if (_cursor.isNull(_cursorIndexOfLabelColor)) {
          _result.labelColor = null;
        } else {
          _result.labelColor = _cursor.getString(_cursorIndexOfLabelColor);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.modifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _result.lastMarkTime = _cursor.getLong(_cursorIndexOfLastMarkTime);
        if (_cursor.isNull(_cursorIndexOfLabelSort)) {
          _result.labelSort = null;
        } else {
          _result.labelSort = _cursor.getInt(_cursorIndexOfLabelSort);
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
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports the type converters this DAO needs; the list is empty because every column maps to a
  // String, int, long or their boxed forms.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
