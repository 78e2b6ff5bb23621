/*
 * Supplies the concrete Room database behind five QR history tables: email, SMS, URL/phone/text,
 * vCard and Wi-Fi. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates the schema at version 1. It then wraps that delegate in the SQLite open helper from
 * the configuration, so platform open, create and upgrade events reach the delegate.
 * createInvalidationTracker registers the same five tables for change notification. clearAllTables
 * empties them in one transaction and then compacts the file. getQrHistoryDao hands out one lazily
 * built DAO bound to this database.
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

import kr.ixvalio.room.dao.QrHistoryDao;
import kr.ixvalio.room.dao.QrHistoryDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QrHistoryDatabase_Impl extends QrHistoryDatabase {
  // Holds the single DAO instance. It is volatile so that a reference written inside the
  // synchronized block in getQrHistoryDao is visible to threads that read it without taking the
  // lock.
  private volatile QrHistoryDao _qrHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that RoomOpenHelper compares with the file's stored version to
    // choose between creating and migrating. The two strings after the delegate are the identity
    // hash and legacy hash that RoomOpenHelper checks against room_master_table when the database
    // opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table gets an AUTOINCREMENT _id and a NOT NULL timestamp, and all other columns
        // are nullable TEXT. validateMigration expects exactly these types and nullability, so any
        // change here needs the matching change there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrhistoryemail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `subject` TEXT, `body` TEXT, `timestamp` INTEGER NOT NULL)");
        // Index names must match the ones in validateMigration, because TableInfo equality also
        // compares indices.
        _db.execSQL("CREATE  INDEX `index_qrhistoryemail__id` ON `qrhistoryemail` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrhistorysms` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phonenum` TEXT, `message` TEXT, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_qrhistorysms__id` ON `qrhistorysms` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrhistoryurlphonetext` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_qrhistoryurlphonetext__id` ON `qrhistoryurlphonetext` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrhistoryvcard` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `address` TEXT, `oranization` TEXT, `phone` TEXT, `url` TEXT, `email` TEXT, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_qrhistoryvcard__id` ON `qrhistoryvcard` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrhistorywifi` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssid` TEXT, `password` TEXT, `encryption` TEXT, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_qrhistorywifi__id` ON `qrhistorywifi` (`_id`)");
        // The stored hash equals the first hash string passed to RoomOpenHelper. On open,
        // RoomOpenHelper reads this row to confirm that the file was built for this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c2d7161f1b3257383615f5a8c6fcdb8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped, and room_master_table stays. When
        // RoomOpenHelper falls back to a destructive migration, it runs this method and then
        // createAllTables to rebuild them.
        _db.execSQL("DROP TABLE IF EXISTS `qrhistoryemail`");
        _db.execSQL("DROP TABLE IF EXISTS `qrhistorysms`");
        _db.execSQL("DROP TABLE IF EXISTS `qrhistoryurlphonetext`");
        _db.execSQL("DROP TABLE IF EXISTS `qrhistoryvcard`");
        _db.execSQL("DROP TABLE IF EXISTS `qrhistorywifi`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added through the builder, so it is checked
        // first. Callbacks then run in the order they were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded before the invalidation tracker is initialised and before
        // user callbacks run, so both see a database that is already set.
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
        // Runs before any migration step, so no FTS sync trigger is present while tables are
        // altered.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing follows migration beyond the schema check in validateMigration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table, this builds the expected TableInfo from its columns, an empty
        // foreign-key set and its single _id index, then compares it with what TableInfo.read
        // finds in the file. The last Column argument is the primary-key position: 1 for _id and 0
        // for every other column. The first table that differs throws, and the later tables are
        // not checked.
        final HashMap<String, TableInfo.Column> _columnsQrhistoryemail = new HashMap<String, TableInfo.Column>(5);
        _columnsQrhistoryemail.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsQrhistoryemail.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsQrhistoryemail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsQrhistoryemail.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsQrhistoryemail.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrhistoryemail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrhistoryemail = new HashSet<TableInfo.Index>(1);
        _indicesQrhistoryemail.add(new TableInfo.Index("index_qrhistoryemail__id", false, Arrays.asList("_id")));
        final TableInfo _infoQrhistoryemail = new TableInfo("qrhistoryemail", _columnsQrhistoryemail, _foreignKeysQrhistoryemail, _indicesQrhistoryemail);
        final TableInfo _existingQrhistoryemail = TableInfo.read(_db, "qrhistoryemail");
        // For example, if a migration left timestamp nullable, the notNull flag read from the file
        // would be false while the expected flag is true. equals would fail, and the exception
        // would print both descriptions.
        if (! _infoQrhistoryemail.equals(_existingQrhistoryemail)) {
          throw new IllegalStateException("Migration didn't properly handle qrhistoryemail(kr.ixvalio.room.entity.QrHistoryEmail).\n"
                  + " Expected:\n" + _infoQrhistoryemail + "\n"
                  + " Found:\n" + _existingQrhistoryemail);
        }
        // The SMS table is checked with the same steps, using four columns.
        final HashMap<String, TableInfo.Column> _columnsQrhistorysms = new HashMap<String, TableInfo.Column>(4);
        _columnsQrhistorysms.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsQrhistorysms.put("phonenum", new TableInfo.Column("phonenum", "TEXT", false, 0));
        _columnsQrhistorysms.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsQrhistorysms.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrhistorysms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrhistorysms = new HashSet<TableInfo.Index>(1);
        _indicesQrhistorysms.add(new TableInfo.Index("index_qrhistorysms__id", false, Arrays.asList("_id")));
        final TableInfo _infoQrhistorysms = new TableInfo("qrhistorysms", _columnsQrhistorysms, _foreignKeysQrhistorysms, _indicesQrhistorysms);
        final TableInfo _existingQrhistorysms = TableInfo.read(_db, "qrhistorysms");
        if (! _infoQrhistorysms.equals(_existingQrhistorysms)) {
          throw new IllegalStateException("Migration didn't properly handle qrhistorysms(kr.ixvalio.room.entity.QrHistorySMS).\n"
                  + " Expected:\n" + _infoQrhistorysms + "\n"
                  + " Found:\n" + _existingQrhistorysms);
        }
        // The URL/phone/text table is checked with the same steps, using three columns.
        final HashMap<String, TableInfo.Column> _columnsQrhistoryurlphonetext = new HashMap<String, TableInfo.Column>(3);
        _columnsQrhistoryurlphonetext.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsQrhistoryurlphonetext.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsQrhistoryurlphonetext.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrhistoryurlphonetext = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrhistoryurlphonetext = new HashSet<TableInfo.Index>(1);
        _indicesQrhistoryurlphonetext.add(new TableInfo.Index("index_qrhistoryurlphonetext__id", false, Arrays.asList("_id")));
        final TableInfo _infoQrhistoryurlphonetext = new TableInfo("qrhistoryurlphonetext", _columnsQrhistoryurlphonetext, _foreignKeysQrhistoryurlphonetext, _indicesQrhistoryurlphonetext);
        final TableInfo _existingQrhistoryurlphonetext = TableInfo.read(_db, "qrhistoryurlphonetext");
        if (! _infoQrhistoryurlphonetext.equals(_existingQrhistoryurlphonetext)) {
          throw new IllegalStateException("Migration didn't properly handle qrhistoryurlphonetext(kr.ixvalio.room.entity.QrHistoryURLPhoneText).\n"
                  + " Expected:\n" + _infoQrhistoryurlphonetext + "\n"
                  + " Found:\n" + _existingQrhistoryurlphonetext);
        }
        // The vCard table has eight columns, so the map is sized 8. The column names must match
        // the CREATE statement exactly, including their spelling.
        final HashMap<String, TableInfo.Column> _columnsQrhistoryvcard = new HashMap<String, TableInfo.Column>(8);
        _columnsQrhistoryvcard.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsQrhistoryvcard.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsQrhistoryvcard.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsQrhistoryvcard.put("oranization", new TableInfo.Column("oranization", "TEXT", false, 0));
        _columnsQrhistoryvcard.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsQrhistoryvcard.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsQrhistoryvcard.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsQrhistoryvcard.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrhistoryvcard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrhistoryvcard = new HashSet<TableInfo.Index>(1);
        _indicesQrhistoryvcard.add(new TableInfo.Index("index_qrhistoryvcard__id", false, Arrays.asList("_id")));
        final TableInfo _infoQrhistoryvcard = new TableInfo("qrhistoryvcard", _columnsQrhistoryvcard, _foreignKeysQrhistoryvcard, _indicesQrhistoryvcard);
        final TableInfo _existingQrhistoryvcard = TableInfo.read(_db, "qrhistoryvcard");
        if (! _infoQrhistoryvcard.equals(_existingQrhistoryvcard)) {
          throw new IllegalStateException("Migration didn't properly handle qrhistoryvcard(kr.ixvalio.room.entity.QrHistoryVcard).\n"
                  + " Expected:\n" + _infoQrhistoryvcard + "\n"
                  + " Found:\n" + _existingQrhistoryvcard);
        }
        // The Wi-Fi table is checked with the same steps, using five columns.
        final HashMap<String, TableInfo.Column> _columnsQrhistorywifi = new HashMap<String, TableInfo.Column>(5);
        _columnsQrhistorywifi.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsQrhistorywifi.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0));
        _columnsQrhistorywifi.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsQrhistorywifi.put("encryption", new TableInfo.Column("encryption", "TEXT", false, 0));
        _columnsQrhistorywifi.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrhistorywifi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrhistorywifi = new HashSet<TableInfo.Index>(1);
        _indicesQrhistorywifi.add(new TableInfo.Index("index_qrhistorywifi__id", false, Arrays.asList("_id")));
        final TableInfo _infoQrhistorywifi = new TableInfo("qrhistorywifi", _columnsQrhistorywifi, _foreignKeysQrhistorywifi, _indicesQrhistorywifi);
        final TableInfo _existingQrhistorywifi = TableInfo.read(_db, "qrhistorywifi");
        if (! _infoQrhistorywifi.equals(_existingQrhistorywifi)) {
          throw new IllegalStateException("Migration didn't properly handle qrhistorywifi(kr.ixvalio.room.entity.QrHistoryWIFI).\n"
                  + " Expected:\n" + _infoQrhistorywifi + "\n"
                  + " Found:\n" + _existingQrhistorywifi);
        }
      }
    }, "3c2d7161f1b3257383615f5a8c6fcdb8", "96fc66fc08a90721ed9c4f5228404f3a");
    // The RoomOpenHelper above is set as the callback, so every create, upgrade and open on the
    // file goes through the delegate. The file name comes straight from the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // Whatever factory the configuration carries builds the helper, so the SQLite implementation
    // can be swapped without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty. The tracker watches only
    // the five listed table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "qrhistoryemail","qrhistorysms","qrhistoryurlphonetext","qrhistoryvcard","qrhistorywifi");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction. If any delete throws, setTransactionSuccessful is
      // skipped, and endTransaction rolls back every delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `qrhistoryemail`");
      _db.execSQL("DELETE FROM `qrhistorysms`");
      _db.execSQL("DELETE FROM `qrhistoryurlphonetext`");
      _db.execSQL("DELETE FROM `qrhistoryvcard`");
      _db.execSQL("DELETE FROM `qrhistorywifi`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally, so they run even after a failed delete. The FULL checkpoint
      // copies the write-ahead log into the main file, and VACUUM runs only when no outer
      // transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QrHistoryDao getQrHistoryDao() {
    // This is double-checked locking. The unlocked read is the fast path once the DAO exists, and
    // the second null check inside the lock stops two racing threads from each creating a
    // QrHistoryDao_Impl.
    if (_qrHistoryDao != null) {
      return _qrHistoryDao;
    } else {
      synchronized(this) {
        if(_qrHistoryDao == null) {
          _qrHistoryDao = new QrHistoryDao_Impl(this);
        }
        return _qrHistoryDao;
      }
    }
  }
}
