package kr.ixvalio.room;

import androidx.room.g_2;
import androidx.room.l_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kr.ixvalio.room.dao.PortalSearchDao;
import kr.ixvalio.room.dao.PortalSearchDao_Impl;

/**
 * Database for the single `PortalSearchKeyword` table at version 1. The CREATE statement, the
 * index, the hash strings and the expected shape in validateMigration must all change together, or
 * validation throws.
 */
public final class PortalSearchkeywordDB_Impl extends PortalSearchkeywordDB {
  private volatile PortalSearchDao _portalSearchDao;

  @Override
  protected w0.c_2 createOpenHelper(androidx.room.a_2 config) {
    final l_2 _openCallback = new l_2(config, new l_2.a_2(1) {
      @Override
      public void createAllTables(w0.b_2 _db) {
        // AUTOINCREMENT means SQLite never reuses the _id of a deleted row; `time` is stored as
        // TEXT, not as a number.
        _db.Q("CREATE TABLE IF NOT EXISTS `PortalSearchKeyword` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `time` TEXT)");
        _db.Q("CREATE  INDEX `index_PortalSearchKeyword__id` ON `PortalSearchKeyword` (`_id`)");
        _db.Q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is passed again as the first string after the callback below; change
        // both together.
        _db.Q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3e64537e481c14b48a2b10857b25402a\")");
      }

      @Override
      public void dropAllTables(w0.b_2 _db) {
        _db.Q("DROP TABLE IF EXISTS `PortalSearchKeyword`");
      }

      @Override
      protected void onCreate(w0.b_2 _db) {
        // mCallbacks may be null when none were registered, hence the check before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(w0.b_2 _db) {
        // Set before the tracker setup and the callbacks, so both run with this open database
        // already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(w0.b_2 _db) {
        v0.b_2.a(_db);
      }

      @Override
      public void onPostMigrate(w0.b_2 _db) {
      }

      @Override
      protected void validateMigration(w0.b_2 _db) {
        // Expected shape: the three columns with their SQL types, no foreign keys and the one
        // index on _id. If the table read from disk differs, IllegalStateException is thrown
        // showing both shapes.
        final HashMap<String, v0.c_2.a_2> _columnsPortalSearchKeyword = new HashMap<String, v0.c_2.a_2>(3);
        _columnsPortalSearchKeyword.put("_id", new v0.c_2.a_2("_id", "INTEGER", true, 1));
        _columnsPortalSearchKeyword.put("keyword", new v0.c_2.a_2("keyword", "TEXT", false, 0));
        _columnsPortalSearchKeyword.put("time", new v0.c_2.a_2("time", "TEXT", false, 0));
        final HashSet<v0.c_2.b_2> _foreignKeysPortalSearchKeyword = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d_2> _indicesPortalSearchKeyword = new HashSet<v0.c_2.d_2>(1);
        _indicesPortalSearchKeyword.add(new v0.c_2.d_2("index_PortalSearchKeyword__id", false, Arrays.asList("_id")));
        final v0.c_2 _infoPortalSearchKeyword = new v0.c_2("PortalSearchKeyword", _columnsPortalSearchKeyword, _foreignKeysPortalSearchKeyword, _indicesPortalSearchKeyword);
        final v0.c_2 _existingPortalSearchKeyword = v0.c_2.a(_db, "PortalSearchKeyword");
        if (!_infoPortalSearchKeyword.equals(_existingPortalSearchKeyword)) {
          throw new IllegalStateException("Migration didn't properly handle PortalSearchKeyword(kr.ixvalio.room.entity.PortalSearchKeyword).\n"
                  + " Expected:\n" + _infoPortalSearchKeyword + "\n"
                  + " Found:\n" + _existingPortalSearchKeyword);
        }
      }
    }, "3e64537e481c14b48a2b10857b25402a", "6d651aa222c8f44262df7b37def1befc");
    final w0.c_2.b_2 _sqliteConfig = w0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected g_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `PortalSearchKeyword` is tracked; there are no shadow tables or views.
    return new g_2(this, _shadowTablesMap, _viewTables, "PortalSearchKeyword");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread();
    final w0.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.Q("DELETE FROM `PortalSearchKeyword`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally releases it even when the DELETE fails. The checkpoint
      // and VACUUM come after it, since SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file; the result is closed
      // at once.
      _db.t1("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.z0()) {
        _db.Q("VACUUM");
      }
    }
  }

  @Override
  public PortalSearchDao getPortalSearchDao() {
    // The volatile field lets later calls skip the lock; the second check inside the lock keeps
    // two threads from each making a DAO.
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
