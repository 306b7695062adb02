package com.hihonor.honorcloud.common.model.db.label;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.h0_2;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.honorcloud.common.model.db.label.dao.BookMarkDao;
import com.hihonor.honorcloud.common.model.db.label.dao.LabelDao;
import com.hihonor.honorcloud.common.model.db.label.dao.LabelDao_Impl;
import com.hihonor.honorcloud.common.model.db.label.dao.LabelItemDao;
import com.hihonor.honorcloud.common.model.db.label.dao.LabelItemDao_Impl;
import com.hihonor.honorcloud.common.model.db.label.dao.MetaDao;
import com.hihonor.honorcloud.common.model.db.label.dao.TableInfoDao;
import com.hihonor.honorcloud.common.model.db.label.dao.TableInfoDao_Impl;

import app.meta.BookMarkRoomDao;
import app.meta.RoomMetaDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u0.g_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile MetaDao _metaDao;

  public volatile BookMarkDao _bookMarkDao;

  public volatile LabelDao _labelDao;

  public volatile LabelItemDao _labelItemDao;

  public volatile TableInfoDao _tableInfoDao;

  @Override
  public SupportSQLiteOpenHelper d(h0_2 config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `label` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `label_name` TEXT NOT NULL, `label_color` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `modify_time` INTEGER NOT NULL, `last_mark_time` INTEGER NOT NULL, `label_sort` INTEGER, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER, `guid` TEXT, `version` INTEGER DEFAULT 0, `dirty` INTEGER DEFAULT 1)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `file_type` TEXT, `date_modified` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER NOT NULL, `reserved5` INTEGER NOT NULL, `reserved6` INTEGER NOT NULL, `guid` TEXT, `version` INTEGER DEFAULT 0, `dirty` INTEGER DEFAULT 1)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `label_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_path` TEXT NOT NULL, `file_path` TEXT NOT NULL, `label_uuid_list` TEXT NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER, `guid` TEXT, `version` INTEGER DEFAULT 0, `dirty` INTEGER DEFAULT 1, `modify_time` INTEGER DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_name` TEXT NOT NULL, `item_status` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metadata` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `uud` TEXT, `guid` TEXT, `cloud_name` TEXT, `file_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `thumbnail` TEXT, `is_dir` INTEGER, `mime_type` TEXT, `size` INTEGER, `modify_time` INTEGER, `hash` TEXT, `version` INTEGER, `dirty` INTEGER, `recycleTime` INTEGER, `status` INTEGER, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e8ef98b2e7194a8821e6fdf8b470e2ae')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `label`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `label_item`");
        _db.execSQL("DROP TABLE IF EXISTS `table_info`");
        _db.execSQL("DROP TABLE IF EXISTS `metadata`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.i(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        u0.c_2.a(_db);
      }

      @Override
      public RoomOpenHelper.a_2 g(SupportSQLiteDatabase _db) {
        final HashMap<String, g_2.a_2> _columnsLabel = new HashMap<String, g_2.a_2>(17);
        _columnsLabel.put("_id", new g_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsLabel.put("uuid", new g_2.a_2("uuid", "TEXT", true, 0, null, 1));
        _columnsLabel.put("label_name", new g_2.a_2("label_name", "TEXT", true, 0, null, 1));
        _columnsLabel.put("label_color", new g_2.a_2("label_color", "TEXT", true, 0, null, 1));
        _columnsLabel.put("create_time", new g_2.a_2("create_time", "INTEGER", true, 0, null, 1));
        _columnsLabel.put("modify_time", new g_2.a_2("modify_time", "INTEGER", true, 0, null, 1));
        _columnsLabel.put("last_mark_time", new g_2.a_2("last_mark_time", "INTEGER", true, 0, null, 1));
        _columnsLabel.put("label_sort", new g_2.a_2("label_sort", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("reserved1", new g_2.a_2("reserved1", "TEXT", false, 0, null, 1));
        _columnsLabel.put("reserved2", new g_2.a_2("reserved2", "TEXT", false, 0, null, 1));
        _columnsLabel.put("reserved3", new g_2.a_2("reserved3", "TEXT", false, 0, null, 1));
        _columnsLabel.put("reserved4", new g_2.a_2("reserved4", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("reserved5", new g_2.a_2("reserved5", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("reserved6", new g_2.a_2("reserved6", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("guid", new g_2.a_2("guid", "TEXT", false, 0, null, 1));
        _columnsLabel.put("version", new g_2.a_2("version", "INTEGER", false, 0, "0", 1));
        _columnsLabel.put("dirty", new g_2.a_2("dirty", "INTEGER", false, 0, "1", 1));
        final HashSet<g_2.b_2> _foreignKeysLabel = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLabel = new HashSet<g_2.d_2>(0);
        final g_2 _infoLabel = new g_2("label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
        final g_2 _existingLabel = g_2.a(_db, "label");
        if (!_infoLabel.equals(_existingLabel)) {
          return new RoomOpenHelper.a_2(false, "label(com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel).\n"
                  + " Expected:\n" + _infoLabel + "\n"
                  + " Found:\n" + _existingLabel);
        }
        final HashMap<String, g_2.a_2> _columnsBookmark = new HashMap<String, g_2.a_2>(14);
        _columnsBookmark.put("_id", new g_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsBookmark.put("file_name", new g_2.a_2("file_name", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("file_path", new g_2.a_2("file_path", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("file_type", new g_2.a_2("file_type", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("date_modified", new g_2.a_2("date_modified", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("reserved1", new g_2.a_2("reserved1", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reserved2", new g_2.a_2("reserved2", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reserved3", new g_2.a_2("reserved3", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reserved4", new g_2.a_2("reserved4", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("reserved5", new g_2.a_2("reserved5", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("reserved6", new g_2.a_2("reserved6", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("guid", new g_2.a_2("guid", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("version", new g_2.a_2("version", "INTEGER", false, 0, "0", 1));
        _columnsBookmark.put("dirty", new g_2.a_2("dirty", "INTEGER", false, 0, "1", 1));
        final HashSet<g_2.b_2> _foreignKeysBookmark = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesBookmark = new HashSet<g_2.d_2>(0);
        final g_2 _infoBookmark = new g_2("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final g_2 _existingBookmark = g_2.a(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.a_2(false, "bookmark(com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, g_2.a_2> _columnsLabelItem = new HashMap<String, g_2.a_2>(14);
        _columnsLabelItem.put("_id", new g_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsLabelItem.put("parent_path", new g_2.a_2("parent_path", "TEXT", true, 0, null, 1));
        _columnsLabelItem.put("file_path", new g_2.a_2("file_path", "TEXT", true, 0, null, 1));
        _columnsLabelItem.put("label_uuid_list", new g_2.a_2("label_uuid_list", "TEXT", true, 0, null, 1));
        _columnsLabelItem.put("reserved1", new g_2.a_2("reserved1", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("reserved2", new g_2.a_2("reserved2", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("reserved3", new g_2.a_2("reserved3", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("reserved4", new g_2.a_2("reserved4", "INTEGER", false, 0, null, 1));
        _columnsLabelItem.put("reserved5", new g_2.a_2("reserved5", "INTEGER", false, 0, null, 1));
        _columnsLabelItem.put("reserved6", new g_2.a_2("reserved6", "INTEGER", false, 0, null, 1));
        _columnsLabelItem.put("guid", new g_2.a_2("guid", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("version", new g_2.a_2("version", "INTEGER", false, 0, "0", 1));
        _columnsLabelItem.put("dirty", new g_2.a_2("dirty", "INTEGER", false, 0, "1", 1));
        _columnsLabelItem.put("modify_time", new g_2.a_2("modify_time", "INTEGER", false, 0, "0", 1));
        final HashSet<g_2.b_2> _foreignKeysLabelItem = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLabelItem = new HashSet<g_2.d_2>(0);
        final g_2 _infoLabelItem = new g_2("label_item", _columnsLabelItem, _foreignKeysLabelItem, _indicesLabelItem);
        final g_2 _existingLabelItem = g_2.a(_db, "label_item");
        if (!_infoLabelItem.equals(_existingLabelItem)) {
          return new RoomOpenHelper.a_2(false, "label_item(com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem).\n"
                  + " Expected:\n" + _infoLabelItem + "\n"
                  + " Found:\n" + _existingLabelItem);
        }
        final HashMap<String, g_2.a_2> _columnsTableInfo = new HashMap<String, g_2.a_2>(9);
        _columnsTableInfo.put("_id", new g_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsTableInfo.put("item_name", new g_2.a_2("item_name", "TEXT", true, 0, null, 1));
        _columnsTableInfo.put("item_status", new g_2.a_2("item_status", "INTEGER", true, 0, null, 1));
        _columnsTableInfo.put("reserved1", new g_2.a_2("reserved1", "TEXT", false, 0, null, 1));
        _columnsTableInfo.put("reserved2", new g_2.a_2("reserved2", "TEXT", false, 0, null, 1));
        _columnsTableInfo.put("reserved3", new g_2.a_2("reserved3", "TEXT", false, 0, null, 1));
        _columnsTableInfo.put("reserved4", new g_2.a_2("reserved4", "INTEGER", false, 0, null, 1));
        _columnsTableInfo.put("reserved5", new g_2.a_2("reserved5", "INTEGER", false, 0, null, 1));
        _columnsTableInfo.put("reserved6", new g_2.a_2("reserved6", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysTableInfo = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTableInfo = new HashSet<g_2.d_2>(0);
        final g_2 _infoTableInfo = new g_2("table_info", _columnsTableInfo, _foreignKeysTableInfo, _indicesTableInfo);
        final g_2 _existingTableInfo = g_2.a(_db, "table_info");
        if (!_infoTableInfo.equals(_existingTableInfo)) {
          return new RoomOpenHelper.a_2(false, "table_info(com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo).\n"
                  + " Expected:\n" + _infoTableInfo + "\n"
                  + " Found:\n" + _existingTableInfo);
        }
        final HashMap<String, g_2.a_2> _columnsMetadata = new HashMap<String, g_2.a_2>(22);
        _columnsMetadata.put("_id", new g_2.a_2("_id", "INTEGER", false, 1, null, 1));
        _columnsMetadata.put("uud", new g_2.a_2("uud", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("guid", new g_2.a_2("guid", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("cloud_name", new g_2.a_2("cloud_name", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("file_path", new g_2.a_2("file_path", "TEXT", true, 0, null, 1));
        _columnsMetadata.put("parent_path", new g_2.a_2("parent_path", "TEXT", true, 0, null, 1));
        _columnsMetadata.put("thumbnail", new g_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("is_dir", new g_2.a_2("is_dir", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("mime_type", new g_2.a_2("mime_type", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("size", new g_2.a_2("size", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("modify_time", new g_2.a_2("modify_time", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("hash", new g_2.a_2("hash", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("version", new g_2.a_2("version", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("dirty", new g_2.a_2("dirty", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("recycleTime", new g_2.a_2("recycleTime", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("status", new g_2.a_2("status", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("reserved1", new g_2.a_2("reserved1", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("reserved2", new g_2.a_2("reserved2", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("reserved3", new g_2.a_2("reserved3", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("reserved4", new g_2.a_2("reserved4", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("reserved5", new g_2.a_2("reserved5", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("reserved6", new g_2.a_2("reserved6", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysMetadata = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesMetadata = new HashSet<g_2.d_2>(0);
        final g_2 _infoMetadata = new g_2("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
        final g_2 _existingMetadata = g_2.a(_db, "metadata");
        if (!_infoMetadata.equals(_existingMetadata)) {
          return new RoomOpenHelper.a_2(false, "metadata(com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta).\n"
                  + " Expected:\n" + _infoMetadata + "\n"
                  + " Found:\n" + _existingMetadata);
        }
        return new RoomOpenHelper.a_2(true, null);
      }
    }, "e8ef98b2e7194a8821e6fdf8b470e2ae", "43d40d80c06ca70d741f515fbc1a75ab");
    final SupportSQLiteOpenHelper.a_2 _sqliteConfig = SupportSQLiteOpenHelper.a_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "label","bookmark","label_item","table_info","metadata");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `label`");
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `label_item`");
      _db.execSQL("DELETE FROM `table_info`");
      _db.execSQL("DELETE FROM `metadata`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> f() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MetaDao.class, RoomMetaDao.emptyClassList());
    _typeConvertersMap.put(BookMarkDao.class, BookMarkRoomDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public MetaDao metaDao() {
    if (_metaDao != null) {
      return _metaDao;
    } else {
      synchronized(this) {
        if(_metaDao == null) {
          _metaDao = new RoomMetaDao(this);
        }
        return _metaDao;
      }
    }
  }

  @Override
  public BookMarkDao bookMarkDao() {
    if (_bookMarkDao != null) {
      return _bookMarkDao;
    } else {
      synchronized(this) {
        if(_bookMarkDao == null) {
          _bookMarkDao = new BookMarkRoomDao(this);
        }
        return _bookMarkDao;
      }
    }
  }

  @Override
  public LabelDao labelDao() {
    if (_labelDao != null) {
      return _labelDao;
    } else {
      synchronized(this) {
        if(_labelDao == null) {
          _labelDao = new LabelDao_Impl(this);
        }
        return _labelDao;
      }
    }
  }

  @Override
  public LabelItemDao labelItemDao() {
    if (_labelItemDao != null) {
      return _labelItemDao;
    } else {
      synchronized(this) {
        if(_labelItemDao == null) {
          _labelItemDao = new LabelItemDao_Impl(this);
        }
        return _labelItemDao;
      }
    }
  }

  @Override
  public TableInfoDao tableInfoDao() {
    if (_tableInfoDao != null) {
      return _tableInfoDao;
    } else {
      synchronized(this) {
        if(_tableInfoDao == null) {
          _tableInfoDao = new TableInfoDao_Impl(this);
        }
        return _tableInfoDao;
      }
    }
  }
}
