/*
 * Implements PortalBookmarkDB on Room's open helper for a single portalbookmark table at schema
 * version 1. The delegate passed to RoomOpenHelper creates the table on first use and checks it
 * after any migration. On open, it stores the database, initialises invalidation tracking and
 * forwards events to registered callbacks. clearAllTables deletes every bookmark row, and
 * getPortalBookDao hands out one lazily built DAO tied to this database.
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

import kr.ixvalio.room.dao.PortalBookDao;
import kr.ixvalio.room.dao.PortalBookDao_Impl;

public final class PortalBookmarkDB_Impl extends PortalBookmarkDB {
  /**
   * Volatile so that the fast path in getPortalBookDao, which takes no lock, never sees a
   * half-constructed DAO.
   */
  private volatile PortalBookDao _portalBookDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 1 is compared with the stored version. If they differ, Room runs
    // migrations and then validateMigration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Called only for a new file. _id autoincrements, and iconBitmap, title and url are
        // nullable text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portalbookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconBitmap` TEXT, `title` TEXT, `url` TEXT)");
        _db.execSQL("CREATE  INDEX `index_portalbookmark__id` ON `portalbookmark` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Saves the identity hash that Room checks against the hash passed to RoomOpenHelper each
        // time the file opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a418d3f065378eee946b1ad3dba3bc7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `portalbookmark`");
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
        // Stored before the tracker is set up, because internalInitInvalidationTracker reads
        // through this database.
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
        // Strips full-text-search sync triggers before migrating. The table defined above is not a
        // full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: four columns, with _id as the only non-null column and the primary key,
        // plus one non-unique index on _id. This layout is compared with the table read from the
        // file. A mismatch throws IllegalStateException and stops the open, so the app cannot run
        // on a table a migration reshaped wrongly.
        final HashMap<String, TableInfo.Column> _columnsPortalbookmark = new HashMap<String, TableInfo.Column>(4);
        _columnsPortalbookmark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPortalbookmark.put("iconBitmap", new TableInfo.Column("iconBitmap", "TEXT", false, 0));
        _columnsPortalbookmark.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPortalbookmark.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalbookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalbookmark = new HashSet<TableInfo.Index>(1);
        _indicesPortalbookmark.add(new TableInfo.Index("index_portalbookmark__id", false, Arrays.asList("_id")));
        final TableInfo _infoPortalbookmark = new TableInfo("portalbookmark", _columnsPortalbookmark, _foreignKeysPortalbookmark, _indicesPortalbookmark);
        final TableInfo _existingPortalbookmark = TableInfo.read(_db, "portalbookmark");
        if (!_infoPortalbookmark.equals(_existingPortalbookmark)) {
          throw new IllegalStateException("Migration didn't properly handle portalbookmark(kr.ixvalio.room.entity.PortalBookmark).\n"
                  + " Expected:\n" + _infoPortalbookmark + "\n"
                  + " Found:\n" + _existingPortalbookmark);
        }
      }
    }, "5a418d3f065378eee946b1ad3dba3bc7", "c3938a463dd849316d824dcc0e627ea9");
    // The factory builds a helper for the file name in Room's configuration and sends its open and
    // create events to the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // portalbookmark is the only observed table. The empty maps mean no shadow tables or views
    // feed into it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "portalbookmark");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `portalbookmark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Because this runs in finally, the WAL checkpoint happens even if the delete threw. VACUUM
      // runs only outside any enclosing transaction, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PortalBookDao getPortalBookDao() {
    // Double-checked locking returns the cached DAO without a lock. The second null test inside
    // synchronized ensures only one DAO is ever built.
    if (_portalBookDao != null) {
      return _portalBookDao;
    } else {
      synchronized(this) {
        if(_portalBookDao == null) {
          _portalBookDao = new PortalBookDao_Impl(this);
        }
        return _portalBookDao;
      }
    }
  }
}
