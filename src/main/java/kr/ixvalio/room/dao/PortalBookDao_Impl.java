package kr.ixvalio.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kr.ixvalio.room.entity.PortalBookmark;

/**
 * Implements PortalBookDao on a RoomDatabase. Three adapters built in the constructor (replacing
 * insert, aborting insert, delete by `_id`) serve the write methods, each run inside its own
 * transaction that commits only if the adapter returns normally. The two reads run pooled queries
 * and turn rows into PortalBookmark objects through the private converter at the end.
 */
public final class PortalBookDao_Impl implements PortalBookDao {
  private final RoomDatabase __db;

  /**
   * Replacing insert for insertAll: a clash on a unique key overwrites the stored bookmark.
   */
  private final EntityInsertionAdapter<PortalBookmark> __insertionAdapterOfPortalBookmark;

  /**
   * Aborting insert for insertBookmark: a clash throws and nothing is committed.
   */
  private final EntityInsertionAdapter<PortalBookmark> __insertionAdapterOfPortalBookmark_1;

  private final EntityDeletionOrUpdateAdapter<PortalBookmark> __deletionAdapterOfPortalBookmark;

  public PortalBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalBookmark = new EntityInsertionAdapter<PortalBookmark>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite can assign the key when `_id` is the
        // integer primary key; a nonzero id is inserted as given.
        return "INSERT OR REPLACE INTO `portalbookmark`(`_id`,`iconBitmap`,`title`,`url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalBookmark value) {
        stmt.bindLong(1, value.id);
        if (value.iconBitmap == null) {
          stmt.bindNull(2);
        } else {
          // iconBitmap is held and stored as a string, bound to placeholder 2 like the other text
          // columns.
          stmt.bindString(2, value.iconBitmap);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
      }
    };
    this.__insertionAdapterOfPortalBookmark_1 = new EntityInsertionAdapter<PortalBookmark>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `portalbookmark`(`_id`,`iconBitmap`,`title`,`url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalBookmark value) {
        stmt.bindLong(1, value.id);
        if (value.iconBitmap == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.iconBitmap);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
      }
    };
    this.__deletionAdapterOfPortalBookmark = new EntityDeletionOrUpdateAdapter<PortalBookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `portalbookmark` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalBookmark value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertBookmark(final PortalBookmark portalBookmark) {
    __db.beginTransaction();
    try {
      // No setTransactionSuccessful is reached if insert throws, so endTransaction in finally
      // rolls the insert back.
      __insertionAdapterOfPortalBookmark_1.insert(portalBookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final PortalBookmark... portalBookmark) {
    __db.beginTransaction();
    try {
      // The whole vararg batch shares one transaction: one failing row undoes the rest, and zero
      // arguments commit an empty transaction.
      __insertionAdapterOfPortalBookmark.insert(portalBookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookmark(final PortalBookmark portalBookmark) {
    __db.beginTransaction();
    try {
      // Matches on `_id` alone; title, url and icon of the argument are not compared.
      __deletionAdapterOfPortalBookmark.handle(portalBookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PortalBookmark[] selectAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(" SELECT * FROM portalbookmark", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Array length comes from getCount, so no bookmarks gives an empty array; order is
      // unspecified without ORDER BY.
      final PortalBookmark[] _result = new PortalBookmark[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        _result[_index] = __entityCursorConverter_krIxvalioRoomEntityPortalBookmark(_cursor);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalBookmark selectByURL(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM portalbookmark WHERE url = ?", 1);
    int _argIndex = 1;
    // Binding NULL makes `url = NULL`, which SQL never treats as true, so a null url always
    // returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final PortalBookmark _result;
      // Reads the first matching row only; duplicate URLs return whichever row the cursor lists
      // first.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_krIxvalioRoomEntityPortalBookmark(_cursor);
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
   * Builds one PortalBookmark from the cursor's current row; any column missing from the cursor
   * (index -1) is skipped and its field keeps the object's initial value.
   */
  private PortalBookmark __entityCursorConverter_krIxvalioRoomEntityPortalBookmark(Cursor cursor) {
      final int _cursorIndexOfId = cursor.getColumnIndex("_id");
      final int _cursorIndexOfIconBitmap = cursor.getColumnIndex("iconBitmap");
      final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
      final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
        final PortalBookmark _entity;
        _entity = new PortalBookmark();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfIconBitmap != -1) {
            _entity.iconBitmap = cursor.getString(_cursorIndexOfIconBitmap);
        }
        if (_cursorIndexOfTitle != -1) {
            _entity.title = cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursorIndexOfUrl != -1) {
            _entity.url = cursor.getString(_cursorIndexOfUrl);
        }
        return _entity;
    }
}
