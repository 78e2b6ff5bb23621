/*
 * Implements AppDatabase on Room's open-helper machinery for one mykeyword table at schema version
 * 1. createOpenHelper hands Room a delegate that creates the table on first use and checks its
 * shape after a migration. On open, the delegate records the database and starts invalidation
 * tracking. The tracker from createInvalidationTracker watches that one table, clearAllTables
 * empties it, and getMyKeywordDao lazily builds a single DAO bound to this database.
 */
package kr.ixvalio.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.dao.MyKeywordDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in getMyKeywordDao sees a DAO fully built by another
   * thread.
   */
  private volatile MyKeywordDao _myKeywordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // If version 1 differs from the version stored in the file, Room migrates and then calls
    // validateMigration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created. _id autoincrements, while keyword, data and
        // type may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mykeyword` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `data` TEXT, `type` TEXT)");
        _db.execSQL("CREATE  INDEX `index_mykeyword__id` ON `mykeyword` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash. On each open, Room compares it with the hash passed to
        // RoomOpenHelper below to detect a schema that does not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8452c86148480739ffd5aa5d1233d69b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `mykeyword`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Must be set before the tracker is initialised, because the tracker reads through this
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrating. The schema created above has no
        // such tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape: four columns, _id as the only non-null column and the primary
        // key, and one non-unique index on _id. It then compares that shape with the table read
        // back from disk. Any difference throws, so the database never runs on a wrongly migrated
        // table.
        final HashMap<String, TableInfo.Column> _columnsMykeyword = new HashMap<String, TableInfo.Column>(4);
        _columnsMykeyword.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMykeyword.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsMykeyword.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsMykeyword.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMykeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMykeyword = new HashSet<TableInfo.Index>(1);
        _indicesMykeyword.add(new TableInfo.Index("index_mykeyword__id", false, Arrays.asList("_id")));
        final TableInfo _infoMykeyword = new TableInfo("mykeyword", _columnsMykeyword, _foreignKeysMykeyword, _indicesMykeyword);
        final TableInfo _existingMykeyword = TableInfo.read(_db, "mykeyword");
        if (!_infoMykeyword.equals(_existingMykeyword)) {
          throw new IllegalStateException("Migration didn't properly handle mykeyword(kr.ixvalio.room.entity.MyKeyword).\n"
                  + " Expected:\n" + _infoMykeyword + "\n"
                  + " Found:\n" + _existingMykeyword);
        }
      }
    }, "8452c86148480739ffd5aa5d1233d69b", "0ff232859efa51fb2c3311720ea6e4fe");
    // The helper opens the file named in Room's configuration and sends its lifecycle events to
    // the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only mykeyword is observed. The empty maps mean no shadow tables and no views depend on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mykeyword");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mykeyword`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so the write-ahead log is checkpointed even when the delete fails. VACUUM
      // is skipped inside an enclosing transaction, because SQLite cannot vacuum within one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MyKeywordDao getMyKeywordDao() {
    // Uses double-checked locking. The first test skips the lock once the DAO exists, and the
    // second test, inside the lock, stops two threads from each building one.
    if (_myKeywordDao != null) {
      return _myKeywordDao;
    } else {
      synchronized(this) {
        if(_myKeywordDao == null) {
          _myKeywordDao = new MyKeywordDao_Impl(this);
        }
        return _myKeywordDao;
      }
    }
  }
}
