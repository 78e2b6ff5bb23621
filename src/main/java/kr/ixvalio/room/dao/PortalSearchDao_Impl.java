package kr.ixvalio.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kr.ixvalio.room.entity.PortalSearchKeyword;

/**
 * Implements PortalSearchDao on a RoomDatabase. Two insert adapters (replace and abort), a
 * delete-by-`_id` adapter and one shared DELETE-by-keyword statement are built in the constructor
 * and reused by the write methods, each of which commits only when its statement returns without
 * throwing. The reads run pooled SELECT queries and map rows to PortalSearchKeyword through one
 * converter.
 */
public final class PortalSearchDao_Impl implements PortalSearchDao {
  private final RoomDatabase __db;

  /**
   * Serves insertAll; INSERT OR REPLACE overwrites a stored row on a key clash.
   */
  private final EntityInsertionAdapter<PortalSearchKeyword> __insertionAdapterOfPortalSearchKeyword;

  /**
   * Serves insertSearchKeyword; INSERT OR ABORT throws on a key clash, and the transaction then
   * rolls back.
   */
  private final EntityInsertionAdapter<PortalSearchKeyword> __insertionAdapterOfPortalSearchKeyword_1;

  private final EntityDeletionOrUpdateAdapter<PortalSearchKeyword> __deletionAdapterOfPortalSearchKeyword;

  /**
   * Compiled DELETE reused across calls to deleteBySearchKeyword; acquire hands it out and release
   * must follow each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySearchKeyword;

  public PortalSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalSearchKeyword = new EntityInsertionAdapter<PortalSearchKeyword>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps id 0 to NULL so SQLite can choose the key when `_id` is the integer
        // primary key; other ids are kept.
        return "INSERT OR REPLACE INTO `PortalSearchKeyword`(`_id`,`keyword`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalSearchKeyword value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }
        // time is a string column here, so whatever text the caller put in is stored as is; null
        // becomes SQL NULL.
        if (value.time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.time);
        }
      }
    };
    this.__insertionAdapterOfPortalSearchKeyword_1 = new EntityInsertionAdapter<PortalSearchKeyword>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PortalSearchKeyword`(`_id`,`keyword`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalSearchKeyword value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }
        if (value.time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.time);
        }
      }
    };
    this.__deletionAdapterOfPortalSearchKeyword = new EntityDeletionOrUpdateAdapter<PortalSearchKeyword>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PortalSearchKeyword` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalSearchKeyword value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteBySearchKeyword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PortalSearchKeyword WHERE keyword = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSearchKeyword(final PortalSearchKeyword keyword) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalSearchKeyword_1.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final PortalSearchKeyword... keyword) {
    __db.beginTransaction();
    try {
      // All arguments go in one transaction: any failure discards the batch, and an empty call
      // writes nothing.
      __insertionAdapterOfPortalSearchKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSearchKeyword(final PortalSearchKeyword keyword) {
    __db.beginTransaction();
    try {
      // Removes the row whose `_id` equals keyword.id; the keyword text itself is not used for
      // matching.
      __deletionAdapterOfPortalSearchKeyword.handle(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySearchKeyword(final String keyword) {
    // The statement is acquired before the transaction starts, and the finally block ends the
    // transaction before handing the statement back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySearchKeyword.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null keyword binds NULL; `keyword = NULL` is never true in SQL, so nothing is deleted.
      if (keyword == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, keyword);
      }
      // Deletes every matching row, not just one; for example, three stored rows with "abc" are
      // all removed by one call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySearchKeyword.release(_stmt);
    }
  }

  @Override
  public PortalSearchKeyword[] selectAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(" SELECT * FROM PortalSearchKeyword", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Zero rows yields a zero-length array; without ORDER BY the row order is whatever SQLite
      // returns.
      final PortalSearchKeyword[] _result = new PortalSearchKeyword[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        _result[_index] = __entityCursorConverter_krIxvalioRoomEntityPortalSearchKeyword(_cursor);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalSearchKeyword selectBySearchKeyword(final String keyword) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PortalSearchKeyword WHERE keyword = ?", 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final PortalSearchKeyword _result;
      // Only the first row is mapped, so duplicate keywords give one arbitrary match; no row gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_krIxvalioRoomEntityPortalSearchKeyword(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the current cursor row; columns not present (index -1) leave the matching fields as the
   * new object has them.
   */
  private PortalSearchKeyword __entityCursorConverter_krIxvalioRoomEntityPortalSearchKeyword(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfKeyword = cursor.getColumnIndex("keyword");
    final int _cursorIndexOfTime = cursor.getColumnIndex("time");
    final PortalSearchKeyword _entity;
    _entity = new PortalSearchKeyword();
    if (_cursorIndexOfId != -1) {
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfKeyword != -1) {
      _entity.keyword = cursor.getString(_cursorIndexOfKeyword);
    }
    if (_cursorIndexOfTime != -1) {
      _entity.time = cursor.getString(_cursorIndexOfTime);
    }
    return _entity;
  }
}
