/*
 * Implements MyKeywordDao on a RoomDatabase. The constructor builds four statement adapters once,
 * and each write method runs one of them inside begin, mark-success and end-in-finally, so a
 * thrown SQLite error rolls the write back. The read methods fill MyKeyword objects through one
 * private cursor converter, then close the cursor and release the pooled query before returning.
 */
package kr.ixvalio.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kr.ixvalio.room.entity.MyKeyword;

public final class MyKeywordDao_Impl implements MyKeywordDao {
  private final RoomDatabase __db;

  /**
   * Used by insertAll: INSERT OR REPLACE, so on a key clash the stored row is replaced.
   */
  private final EntityInsertionAdapter<MyKeyword> __insertionAdapterOfMyKeyword;

  /**
   * Used by insertKeyword: INSERT OR ABORT, so a key clash throws and the caller's transaction is
   * not committed.
   */
  private final EntityInsertionAdapter<MyKeyword> __insertionAdapterOfMyKeyword_1;

  private final EntityDeletionOrUpdateAdapter<MyKeyword> __deletionAdapterOfMyKeyword;

  private final EntityDeletionOrUpdateAdapter<MyKeyword> __updateAdapterOfMyKeyword;

  public MyKeywordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyKeyword = new EntityInsertionAdapter<MyKeyword>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, which SQLite takes as a request for a new rowid
        // when `_id` is the integer primary key; id 7, by contrast, is written as 7.
        return "INSERT OR REPLACE INTO `mykeyword`(`_id`,`keyword`,`data`,`type`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyKeyword value) {
        // Placeholders follow the column list: 1 `_id`, 2 keyword, 3 data, 4 type; null strings go
        // through bindNull instead of bindString.
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
      }
    };
    this.__insertionAdapterOfMyKeyword_1 = new EntityInsertionAdapter<MyKeyword>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `mykeyword`(`_id`,`keyword`,`data`,`type`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyKeyword value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
      }
    };
    this.__deletionAdapterOfMyKeyword = new EntityDeletionOrUpdateAdapter<MyKeyword>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `mykeyword` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyKeyword value) {
        // Only the id is bound, so the other fields of the passed object play no part in which row
        // is deleted.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMyKeyword = new EntityDeletionOrUpdateAdapter<MyKeyword>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `mykeyword` SET `_id` = ?,`keyword` = ?,`data` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyKeyword value) {
        stmt.bindLong(1, value.id);
        if (value.keyword == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyword);
        }
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.data);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        // The id fills both SET (1) and WHERE (5), so the row keeps its key; an id absent from the
        // table updates no row and raises no error.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public void insertKeyword(final MyKeyword keyword) {
    // setTransactionSuccessful runs only if insert returns normally; endTransaction then commits,
    // or rolls back when an exception skipped it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyKeyword_1.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final MyKeyword... keyword) {
    __db.beginTransaction();
    try {
      // Every vararg object is written in this one transaction, so a failure on any of them
      // discards the whole batch; an empty array writes nothing.
      __insertionAdapterOfMyKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKeyword(final MyKeyword keyword) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMyKeyword.handle(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateKeyword(final MyKeyword keyword) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMyKeyword.handle(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MyKeyword[] selectAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(" SELECT * FROM mykeyword", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Sized from the row count, so an empty table gives a zero-length array, not null; row order
      // is SQLite's, as the query has no ORDER BY.
      final MyKeyword[] _result = new MyKeyword[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        _result[_index] = __entityCursorConverter_krIxvalioRoomEntityMyKeyword(_cursor);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyKeyword selectByKeyword(final String keyword) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mykeyword WHERE keyword = ?", 1);
    int _argIndex = 1;
    // A null keyword binds NULL, and `keyword = NULL` is never true in SQL, so the method then
    // returns null.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final MyKeyword _result;
      // Only the first matching row is read; with duplicate keywords, which one comes first is not
      // fixed by the query.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_krIxvalioRoomEntityMyKeyword(_cursor);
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
   * Column positions are looked up by name on each call; a column absent from the cursor (index
   * -1) leaves that field as new MyKeyword() set it.
   */
  private MyKeyword __entityCursorConverter_krIxvalioRoomEntityMyKeyword(Cursor cursor) {
      final int _cursorIndexOfId = cursor.getColumnIndex("_id");
      final int _cursorIndexOfkeyword = cursor.getColumnIndex("keyword");
      final int _cursorIndexOfData = cursor.getColumnIndex("data");
      final int _cursorIndexOfType = cursor.getColumnIndex("type");
        final MyKeyword _entity;
        _entity = new MyKeyword();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfkeyword != -1) {
            _entity.keyword = cursor.getString(_cursorIndexOfkeyword);
        }
        if (_cursorIndexOfData != -1) {
            _entity.data = cursor.getString(_cursorIndexOfData);
        }
        if (_cursorIndexOfType != -1) {
            _entity.type = cursor.getString(_cursorIndexOfType);
        }
        return _entity;
    }
}
