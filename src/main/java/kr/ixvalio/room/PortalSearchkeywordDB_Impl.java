/*
 * Implements PortalSearchkeywordDB on Room's open helper for one PortalSearchKeyword table at
 * schema version 1. Room calls the delegate's methods as the file is created, migrated and opened.
 * Creation builds the table, migration ends with a shape check, and opening records the database
 * and starts invalidation tracking. The tracker watches only this table, clearAllTables wipes it,
 * and getPortalSearchDao returns a single DAO built on first request.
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

import kr.ixvalio.room.dao.PortalSearchDao;
import kr.ixvalio.room.dao.PortalSearchDao_Impl;

public final class PortalSearchkeywordDB_Impl extends PortalSearchkeywordDB {
  /**
   * Volatile so that the unlocked first check in getPortalSearchDao sees a completely constructed
   * DAO.
   */
  private volatile PortalSearchDao _portalSearchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // When this version 1 and the stored version differ, Room migrates and then runs
    // validateMigration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a freshly created file. _id autoincrements, and keyword and time are
        // nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PortalSearchKeyword` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `time` TEXT)");
        _db.execSQL("CREATE  INDEX `index_PortalSearchKeyword__id` ON `PortalSearchKeyword` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that Room compares with the hash given to RoomOpenHelper on
        // each open, so a mismatched schema is detected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3e64537e481c14b48a2b10857b25402a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PortalSearchKeyword`");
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
        // Recorded before the invalidation tracker is initialised, because the tracker uses this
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
        // Drops full-text-search sync triggers ahead of a migration. The table created above is
        // not full-text.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: three columns, with _id the only non-null column and the primary key,
        // and a single non-unique index on _id. The table actually found on disk is read back and
        // compared. Any difference throws, so a migration that produced another shape stops the
        // open.
        final HashMap<String, TableInfo.Column> _columnsPortalSearchKeyword = new HashMap<String, TableInfo.Column>(3);
        _columnsPortalSearchKeyword.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPortalSearchKeyword.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsPortalSearchKeyword.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalSearchKeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalSearchKeyword = new HashSet<TableInfo.Index>(1);
        _indicesPortalSearchKeyword.add(new TableInfo.Index("index_PortalSearchKeyword__id", false, Arrays.asList("_id")));
        final TableInfo _infoPortalSearchKeyword = new TableInfo("PortalSearchKeyword", _columnsPortalSearchKeyword, _foreignKeysPortalSearchKeyword, _indicesPortalSearchKeyword);
        final TableInfo _existingPortalSearchKeyword = TableInfo.read(_db, "PortalSearchKeyword");
        if (!_infoPortalSearchKeyword.equals(_existingPortalSearchKeyword)) {
          throw new IllegalStateException("Migration didn't properly handle PortalSearchKeyword(kr.ixvalio.room.entity.PortalSearchKeyword).\n"
                  + " Expected:\n" + _infoPortalSearchKeyword + "\n"
                  + " Found:\n" + _existingPortalSearchKeyword);
        }
      }
    }, "3e64537e481c14b48a2b10857b25402a", "6d651aa222c8f44262df7b37def1befc");
    // Builds the real helper for the file Room was configured with and routes its lifecycle to the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Changes are tracked only on PortalSearchKeyword. The empty maps mean no shadow tables or
    // views are mapped to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PortalSearchKeyword");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because the delete and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PortalSearchKeyword`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally, so the write-ahead log is checkpointed whether or not the delete succeeded.
      // VACUUM is skipped while an outer transaction is open, because SQLite forbids it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PortalSearchDao getPortalSearchDao() {
    // Returns the cached DAO without locking. Inside the lock, the null test is repeated so two
    // threads never both construct one.
    if (_portalSearchDao != null) {
      return _portalSearchDao;
    } else {
      synchronized(this) {
        if(_portalSearchDao == null) {
          _portalSearchDao = new PortalSearchDao_Impl(this);
        }
        return _portalSearchDao;
      }
    }
  }
}
