package kr.ixvalio.room;

import androidx.room.g_2;
import androidx.room.l_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kr.ixvalio.room.dao.PortalBookDao;
import kr.ixvalio.room.dao.PortalBookDao_Impl;

/**
 * Database for the single `portalbookmark` table at version 1. The CREATE statement, the index,
 * the hash strings and the expected shape in validateMigration must all change together, or
 * validation throws.
 */
public final class PortalBookmarkDB_Impl extends PortalBookmarkDB {
  private volatile PortalBookDao _portalBookDao;

  @Override
  protected w0.c_2 createOpenHelper(androidx.room.a_2 config) {
    final l_2 _openCallback = new l_2(config, new l_2.a_2(1) {
      @Override
      public void createAllTables(w0.b_2 _db) {
        // AUTOINCREMENT means SQLite never reuses the _id of a deleted row.
        _db.Q("CREATE TABLE IF NOT EXISTS `portalbookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconBitmap` TEXT, `title` TEXT, `url` TEXT)");
        _db.Q("CREATE  INDEX `index_portalbookmark__id` ON `portalbookmark` (`_id`)");
        _db.Q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is passed again as the first string after the callback below; change
        // both together.
        _db.Q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a418d3f065378eee946b1ad3dba3bc7\")");
      }

      @Override
      public void dropAllTables(w0.b_2 _db) {
        _db.Q("DROP TABLE IF EXISTS `portalbookmark`");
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
        // Expected shape: the four columns with their SQL types, no foreign keys and the one index
        // on _id. If the table read from disk differs, IllegalStateException is thrown showing
        // both shapes.
        final HashMap<String, v0.c_2.a_2> _columnsPortalbookmark = new HashMap<String, v0.c_2.a_2>(4);
        _columnsPortalbookmark.put("_id", new v0.c_2.a_2("_id", "INTEGER", true, 1));
        _columnsPortalbookmark.put("iconBitmap", new v0.c_2.a_2("iconBitmap", "TEXT", false, 0));
        _columnsPortalbookmark.put("title", new v0.c_2.a_2("title", "TEXT", false, 0));
        _columnsPortalbookmark.put("url", new v0.c_2.a_2("url", "TEXT", false, 0));
        final HashSet<v0.c_2.b_2> _foreignKeysPortalbookmark = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d_2> _indicesPortalbookmark = new HashSet<v0.c_2.d_2>(1);
        _indicesPortalbookmark.add(new v0.c_2.d_2("index_portalbookmark__id", false, Arrays.asList("_id")));
        final v0.c_2 _infoPortalbookmark = new v0.c_2("portalbookmark", _columnsPortalbookmark, _foreignKeysPortalbookmark, _indicesPortalbookmark);
        final v0.c_2 _existingPortalbookmark = v0.c_2.a(_db, "portalbookmark");
        if (!_infoPortalbookmark.equals(_existingPortalbookmark)) {
          throw new IllegalStateException("Migration didn't properly handle portalbookmark(kr.ixvalio.room.entity.PortalBookmark).\n"
                  + " Expected:\n" + _infoPortalbookmark + "\n"
                  + " Found:\n" + _existingPortalbookmark);
        }
      }
    }, "5a418d3f065378eee946b1ad3dba3bc7", "c3938a463dd849316d824dcc0e627ea9");
    final w0.c_2.b_2 _sqliteConfig = w0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected g_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `portalbookmark` is tracked; there are no shadow tables or views.
    return new g_2(this, _shadowTablesMap, _viewTables, "portalbookmark");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread();
    final w0.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.Q("DELETE FROM `portalbookmark`");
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
  public PortalBookDao getPortalBookDao() {
    // The volatile field lets later calls skip the lock; the second check inside the lock keeps
    // two threads from each making a DAO.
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
