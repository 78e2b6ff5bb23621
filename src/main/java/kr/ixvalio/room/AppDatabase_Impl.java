package kr.ixvalio.room;

import androidx.room.g_2;
import androidx.room.l_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kr.ixvalio.room.dao.MyKeywordDao;
import kr.ixvalio.room.dao.MyKeywordDao_Impl;

/**
 * Database for the single `mykeyword` table at version 1. The CREATE statement, the index, the
 * hash strings and the expected shape in validateMigration must all change together, or validation
 * throws.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MyKeywordDao _myKeywordDao;

  @Override
  protected w0.c_2 createOpenHelper(androidx.room.a_2 config) {
    final l_2 _openCallback = new l_2(config, new l_2.a_2(1) {
      @Override
      public void createAllTables(w0.b_2 _db) {
        // AUTOINCREMENT means SQLite never reuses the _id of a deleted row.
        _db.Q("CREATE TABLE IF NOT EXISTS `mykeyword` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `data` TEXT, `type` TEXT)");
        _db.Q("CREATE  INDEX `index_mykeyword__id` ON `mykeyword` (`_id`)");
        _db.Q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is passed again as the first string after the callback below; change
        // both together.
        _db.Q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8452c86148480739ffd5aa5d1233d69b\")");
      }

      @Override
      public void dropAllTables(w0.b_2 _db) {
        _db.Q("DROP TABLE IF EXISTS `mykeyword`");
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
        final HashMap<String, v0.c_2.a_2> _columnsMykeyword = new HashMap<String, v0.c_2.a_2>(4);
        _columnsMykeyword.put("_id", new v0.c_2.a_2("_id", "INTEGER", true, 1));
        _columnsMykeyword.put("keyword", new v0.c_2.a_2("keyword", "TEXT", false, 0));
        _columnsMykeyword.put("data", new v0.c_2.a_2("data", "TEXT", false, 0));
        _columnsMykeyword.put("type", new v0.c_2.a_2("type", "TEXT", false, 0));
        final HashSet<v0.c_2.b_2> _foreignKeysMykeyword = new HashSet<v0.c_2.b_2>(0);
        final HashSet<v0.c_2.d_2> _indicesMykeyword = new HashSet<v0.c_2.d_2>(1);
        _indicesMykeyword.add(new v0.c_2.d_2("index_mykeyword__id", false, Arrays.asList("_id")));
        final v0.c_2 _infoMykeyword = new v0.c_2("mykeyword", _columnsMykeyword, _foreignKeysMykeyword, _indicesMykeyword);
        final v0.c_2 _existingMykeyword = v0.c_2.a(_db, "mykeyword");
        if (!_infoMykeyword.equals(_existingMykeyword)) {
          throw new IllegalStateException("Migration didn't properly handle mykeyword(kr.ixvalio.room.entity.MyKeyword).\n"
                  + " Expected:\n" + _infoMykeyword + "\n"
                  + " Found:\n" + _existingMykeyword);
        }
      }
    }, "8452c86148480739ffd5aa5d1233d69b", "0ff232859efa51fb2c3311720ea6e4fe");
    final w0.c_2.b_2 _sqliteConfig = w0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected g_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `mykeyword` is tracked; there are no shadow tables or views.
    return new g_2(this, _shadowTablesMap, _viewTables, "mykeyword");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread();
    final w0.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.Q("DELETE FROM `mykeyword`");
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
  public MyKeywordDao getMyKeywordDao() {
    // The volatile field lets later calls skip the lock; the second check inside the lock keeps
    // two threads from each making a DAO.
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
