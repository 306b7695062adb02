package com.hihonor.honorcloud.common.model.db.label;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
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

import com.hihonor.honorcloud.common.model.db.label.dao.BookMarkDao_Impl;
import com.hihonor.honorcloud.common.model.db.label.dao.MetaDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile MetaDao _metaDao;

  public volatile BookMarkDao _bookMarkDao;

  public volatile LabelDao _labelDao;

  public volatile LabelItemDao _labelItemDao;

  public volatile TableInfoDao _tableInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `label` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `label_name` TEXT NOT NULL, `label_color` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `modify_time` INTEGER NOT NULL, `last_mark_time` INTEGER NOT NULL, `label_sort` INTEGER, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER, `guid` TEXT, `version` INTEGER DEFAULT 0, `dirty` INTEGER DEFAULT 1)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `file_type` TEXT, `date_modified` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER NOT NULL, `reserved5` INTEGER NOT NULL, `reserved6` INTEGER NOT NULL, `guid` TEXT, `version` INTEGER DEFAULT 0, `dirty` INTEGER DEFAULT 1)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `label_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_path` TEXT NOT NULL, `file_path` TEXT NOT NULL, `label_uuid_list` TEXT NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER, `guid` TEXT, `version` INTEGER DEFAULT 0, `dirty` INTEGER DEFAULT 1, `modify_time` INTEGER DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_name` TEXT NOT NULL, `item_status` INTEGER NOT NULL, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metadata` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `uud` TEXT, `guid` TEXT, `cloud_name` TEXT, `file_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `thumbnail` TEXT, `is_dir` INTEGER, `mime_type` TEXT, `size` INTEGER, `modify_time` INTEGER, `hash` TEXT, `version` INTEGER, `dirty` INTEGER, `recycleTime` INTEGER, `status` INTEGER, `reserved1` TEXT, `reserved2` TEXT, `reserved3` TEXT, `reserved4` INTEGER, `reserved5` INTEGER, `reserved6` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e8ef98b2e7194a8821e6fdf8b470e2ae')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `label`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `label_item`");
        _db.execSQL("DROP TABLE IF EXISTS `table_info`");
        _db.execSQL("DROP TABLE IF EXISTS `metadata`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLabel = new HashMap<String, TableInfo.Column>(17);
        _columnsLabel.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsLabel.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsLabel.put("label_name", new TableInfo.Column("label_name", "TEXT", true, 0, null, 1));
        _columnsLabel.put("label_color", new TableInfo.Column("label_color", "TEXT", true, 0, null, 1));
        _columnsLabel.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsLabel.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, 1));
        _columnsLabel.put("last_mark_time", new TableInfo.Column("last_mark_time", "INTEGER", true, 0, null, 1));
        _columnsLabel.put("label_sort", new TableInfo.Column("label_sort", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
        _columnsLabel.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
        _columnsLabel.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
        _columnsLabel.put("reserved4", new TableInfo.Column("reserved4", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("reserved5", new TableInfo.Column("reserved5", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("reserved6", new TableInfo.Column("reserved6", "INTEGER", false, 0, null, 1));
        _columnsLabel.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsLabel.put("version", new TableInfo.Column("version", "INTEGER", false, 0, "0", 1));
        _columnsLabel.put("dirty", new TableInfo.Column("dirty", "INTEGER", false, 0, "1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabel = new TableInfo("label", _columnsLabel, _foreignKeysLabel, _indicesLabel);
        final TableInfo _existingLabel = TableInfo.read(_db, "label");
        if (!_infoLabel.equals(_existingLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "label(com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel).\n"
                  + " Expected:\n" + _infoLabel + "\n"
                  + " Found:\n" + _existingLabel);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(14);
        _columnsBookmark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsBookmark.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("reserved4", new TableInfo.Column("reserved4", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("reserved5", new TableInfo.Column("reserved5", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("reserved6", new TableInfo.Column("reserved6", "INTEGER", true, 0, null, 1));
        _columnsBookmark.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("version", new TableInfo.Column("version", "INTEGER", false, 0, "0", 1));
        _columnsBookmark.put("dirty", new TableInfo.Column("dirty", "INTEGER", false, 0, "1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        final HashMap<String, TableInfo.Column> _columnsLabelItem = new HashMap<String, TableInfo.Column>(14);
        _columnsLabelItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsLabelItem.put("parent_path", new TableInfo.Column("parent_path", "TEXT", true, 0, null, 1));
        _columnsLabelItem.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsLabelItem.put("label_uuid_list", new TableInfo.Column("label_uuid_list", "TEXT", true, 0, null, 1));
        _columnsLabelItem.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("reserved4", new TableInfo.Column("reserved4", "INTEGER", false, 0, null, 1));
        _columnsLabelItem.put("reserved5", new TableInfo.Column("reserved5", "INTEGER", false, 0, null, 1));
        _columnsLabelItem.put("reserved6", new TableInfo.Column("reserved6", "INTEGER", false, 0, null, 1));
        _columnsLabelItem.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsLabelItem.put("version", new TableInfo.Column("version", "INTEGER", false, 0, "0", 1));
        _columnsLabelItem.put("dirty", new TableInfo.Column("dirty", "INTEGER", false, 0, "1", 1));
        _columnsLabelItem.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabelItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabelItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabelItem = new TableInfo("label_item", _columnsLabelItem, _foreignKeysLabelItem, _indicesLabelItem);
        final TableInfo _existingLabelItem = TableInfo.read(_db, "label_item");
        if (!_infoLabelItem.equals(_existingLabelItem)) {
          return new RoomOpenHelper.ValidationResult(false, "label_item(com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem).\n"
                  + " Expected:\n" + _infoLabelItem + "\n"
                  + " Found:\n" + _existingLabelItem);
        }
        final HashMap<String, TableInfo.Column> _columnsTableInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsTableInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTableInfo.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsTableInfo.put("item_status", new TableInfo.Column("item_status", "INTEGER", true, 0, null, 1));
        _columnsTableInfo.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
        _columnsTableInfo.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
        _columnsTableInfo.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
        _columnsTableInfo.put("reserved4", new TableInfo.Column("reserved4", "INTEGER", false, 0, null, 1));
        _columnsTableInfo.put("reserved5", new TableInfo.Column("reserved5", "INTEGER", false, 0, null, 1));
        _columnsTableInfo.put("reserved6", new TableInfo.Column("reserved6", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableInfo = new TableInfo("table_info", _columnsTableInfo, _foreignKeysTableInfo, _indicesTableInfo);
        final TableInfo _existingTableInfo = TableInfo.read(_db, "table_info");
        if (!_infoTableInfo.equals(_existingTableInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "table_info(com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo).\n"
                  + " Expected:\n" + _infoTableInfo + "\n"
                  + " Found:\n" + _existingTableInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsMetadata = new HashMap<String, TableInfo.Column>(22);
        _columnsMetadata.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsMetadata.put("uud", new TableInfo.Column("uud", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("cloud_name", new TableInfo.Column("cloud_name", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsMetadata.put("parent_path", new TableInfo.Column("parent_path", "TEXT", true, 0, null, 1));
        _columnsMetadata.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("is_dir", new TableInfo.Column("is_dir", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("dirty", new TableInfo.Column("dirty", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("recycleTime", new TableInfo.Column("recycleTime", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("reserved1", new TableInfo.Column("reserved1", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("reserved2", new TableInfo.Column("reserved2", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("reserved3", new TableInfo.Column("reserved3", "TEXT", false, 0, null, 1));
        _columnsMetadata.put("reserved4", new TableInfo.Column("reserved4", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("reserved5", new TableInfo.Column("reserved5", "INTEGER", false, 0, null, 1));
        _columnsMetadata.put("reserved6", new TableInfo.Column("reserved6", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetadata = new TableInfo("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
        final TableInfo _existingMetadata = TableInfo.read(_db, "metadata");
        if (!_infoMetadata.equals(_existingMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "metadata(com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta).\n"
                  + " Expected:\n" + _infoMetadata + "\n"
                  + " Found:\n" + _existingMetadata);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e8ef98b2e7194a8821e6fdf8b470e2ae", "43d40d80c06ca70d741f515fbc1a75ab");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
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

  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MetaDao.class, MetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookMarkDao.class, BookMarkDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MetaDao metaDao() {
    if (_metaDao != null) {
      return _metaDao;
    } else {
      synchronized(this) {
        if(_metaDao == null) {
          _metaDao = new MetaDao_Impl(this);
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
          _bookMarkDao = new BookMarkDao_Impl(this);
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
