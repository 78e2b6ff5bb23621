/*
 * Persists five kinds of QR history records (email, SMS, URL/phone/text, vCard, Wi-Fi), each in
 * its own SQLite table, through a Room database handed in at construction. The constructor builds,
 * per table, an insertion adapter, a delete-by-id adapter and a shared delete-by-timestamp
 * statement, all held in final fields. The write methods wrap a single adapter or statement call
 * in a transaction on the database. The read methods run SELECT * on one table and map each cursor
 * row to an entity through a private converter that looks columns up by name.
 */
package kr.ixvalio.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kr.ixvalio.room.entity.QrHistoryEmail;
import kr.ixvalio.room.entity.QrHistorySMS;
import kr.ixvalio.room.entity.QrHistoryURLPhoneText;
import kr.ixvalio.room.entity.QrHistoryVcard;
import kr.ixvalio.room.entity.QrHistoryWIFI;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QrHistoryDao_Impl implements QrHistoryDao {
  // The database every adapter and statement below is created against; every insert and delete
  // method begins and ends its own transaction on it.
  private final RoomDatabase __db;

  // One insertion adapter per entity type; each pairs an INSERT statement with a bind method that
  // fills its placeholders from the entity's fields in column order.
  private final EntityInsertionAdapter __insertionAdapterOfQrHistoryEmail;

  private final EntityInsertionAdapter __insertionAdapterOfQrHistorySMS;

  private final EntityInsertionAdapter __insertionAdapterOfQrHistoryURLPhoneText;

  private final EntityInsertionAdapter __insertionAdapterOfQrHistoryVcard;

  private final EntityInsertionAdapter __insertionAdapterOfQrHistoryWIFI;

  // One deletion adapter per entity type; each matches on the _id column alone, so no other field
  // of the passed entity affects which row is removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQrHistoryEmail;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQrHistorySMS;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQrHistoryURLPhoneText;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQrHistoryVcard;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQrHistoryWIFI;

  // Reusable DELETE statements keyed on the timestamp column rather than the id; acquire hands out
  // the compiled statement and release returns it, so each use must pair the two.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQrEmail;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQrSms;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQrText;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQrVcard;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQrWifi;

  // Only builds the adapter and statement objects; nothing here touches the tables.
  public QrHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQrHistoryEmail = new EntityInsertionAdapter<QrHistoryEmail>(__db) {
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0 inserts
        // NULL for _id; the key SQLite then stores depends on the table's declaration. OR ABORT
        // makes a constraint conflict fail the statement with an exception instead of replacing or
        // skipping the row.
        return "INSERT OR ABORT INTO `qrhistoryemail`(`_id`,`address`,`subject`,`body`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // Binds in the same order as the column list: 1 id, 2 address, 3 subject, 4 body, 5
      // timestamp. Null strings are bound with bindNull so they are stored as SQL NULL rather than
      // passed to bindString.
      public void bind(SupportSQLiteStatement stmt, QrHistoryEmail value) {
        // The id is always bound; the SQL decides, through nullif, whether it is used.
        stmt.bindLong(1, value.id);
        if (value.address == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address);
        }
        if (value.subject == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subject);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        // timestamp is read as a primitive and bound with no null check.
        stmt.bindLong(5, value.timestamp);
      }
    };
    this.__insertionAdapterOfQrHistorySMS = new EntityInsertionAdapter<QrHistorySMS>(__db) {
      public String createQuery() {
        // The entity field phoneNum maps to the column phonenum; the bind indexes 1 to 4 follow
        // this column list.
        return "INSERT OR ABORT INTO `qrhistorysms`(`_id`,`phonenum`,`message`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistorySMS value) {
        stmt.bindLong(1, value.id);
        if (value.phoneNum == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.phoneNum);
        }
        if (value.message == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.message);
        }
        stmt.bindLong(4, value.timestamp);
      }
    };
    this.__insertionAdapterOfQrHistoryURLPhoneText = new EntityInsertionAdapter<QrHistoryURLPhoneText>(__db) {
      public String createQuery() {
        // Three columns: _id, data, timestamp; data is the only nullable string bound below.
        return "INSERT OR ABORT INTO `qrhistoryurlphonetext`(`_id`,`data`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryURLPhoneText value) {
        stmt.bindLong(1, value.id);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.timestamp);
      }
    };
    this.__insertionAdapterOfQrHistoryVcard = new EntityInsertionAdapter<QrHistoryVcard>(__db) {
      public String createQuery() {
        // Eight columns and eight placeholders; bind indexes 2 to 7 follow name, address,
        // oranization, phone, url, email in that order, and index 8 is the timestamp.
        return "INSERT OR ABORT INTO `qrhistoryvcard`(`_id`,`name`,`address`,`oranization`,`phone`,`url`,`email`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryVcard value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.address);
        }
        // The field and column name oranization is used as it stands in both the SQL and the
        // cursor lookup, so they must change together.
        if (value.oranization == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.oranization);
        }
        if (value.phone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.phone);
        }
        if (value.url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.url);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        stmt.bindLong(8, value.timestamp);
      }
    };
    this.__insertionAdapterOfQrHistoryWIFI = new EntityInsertionAdapter<QrHistoryWIFI>(__db) {
      public String createQuery() {
        // Five columns; ssid, password and encryption are bound as strings or NULL, and the
        // timestamp last.
        return "INSERT OR ABORT INTO `qrhistorywifi`(`_id`,`ssid`,`password`,`encryption`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryWIFI value) {
        stmt.bindLong(1, value.id);
        if (value.ssid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ssid);
        }
        if (value.password == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.password);
        }
        if (value.encryption == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.encryption);
        }
        stmt.bindLong(5, value.timestamp);
      }
    };
    this.__deletionAdapterOfQrHistoryEmail = new EntityDeletionOrUpdateAdapter<QrHistoryEmail>(__db) {
      public String createQuery() {
        // Only the entity's id is bound, so an entity with id 7 removes the row whose _id is 7
        // whatever its other fields hold; if no row has that id nothing is deleted and no error is
        // raised.
        return "DELETE FROM `qrhistoryemail` WHERE `_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryEmail value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfQrHistorySMS = new EntityDeletionOrUpdateAdapter<QrHistorySMS>(__db) {
      public String createQuery() {
        return "DELETE FROM `qrhistorysms` WHERE `_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistorySMS value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfQrHistoryURLPhoneText = new EntityDeletionOrUpdateAdapter<QrHistoryURLPhoneText>(__db) {
      public String createQuery() {
        return "DELETE FROM `qrhistoryurlphonetext` WHERE `_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryURLPhoneText value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfQrHistoryVcard = new EntityDeletionOrUpdateAdapter<QrHistoryVcard>(__db) {
      public String createQuery() {
        return "DELETE FROM `qrhistoryvcard` WHERE `_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryVcard value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfQrHistoryWIFI = new EntityDeletionOrUpdateAdapter<QrHistoryWIFI>(__db) {
      public String createQuery() {
        return "DELETE FROM `qrhistorywifi` WHERE `_id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, QrHistoryWIFI value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteQrEmail = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Deletes every email row sharing the given timestamp, not just one; two records saved
        // with timestamp 1000 both go on a single call.
        String _query = "DELETE FROM qrhistoryemail WHERE timestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQrSms = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "DELETE FROM qrhistorysms WHERE timestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQrText = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "DELETE FROM qrhistoryurlphonetext WHERE timestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQrVcard = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "DELETE FROM qrhistoryvcard WHERE timestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQrWifi = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        String _query = "DELETE FROM qrhistorywifi WHERE timestamp = ?";
        return _query;
      }
    };
  }

  // Builds one entity from the cursor's current row; the caller must have already moved the cursor
  // onto a row. Each column is looked up by name, and getColumnIndex returns -1 for a missing
  // column, in which case that field keeps whatever value the entity's constructor gave it. Column
  // indexes are recomputed on every call, once per row.
  private QrHistoryEmail __entityCursorConverter_krIxvalioRoomEntityQrHistoryEmail(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfBody = cursor.getColumnIndex("body");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final QrHistoryEmail _entity = new QrHistoryEmail();
    if (_cursorIndexOfId != -1) {
      final int _tmp;
      // The id is read with getInt, so it is taken as a 32-bit value here although insertion binds
      // it as a long.
      _tmp = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfAddress != -1) {
      final String _tmp;
      // getString returns null for a SQL NULL, so a null bound on insert comes back as a null
      // field.
      _tmp = cursor.getString(_cursorIndexOfAddress);
      _entity.address = _tmp;
    }
    if (_cursorIndexOfSubject != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfSubject);
      _entity.subject = _tmp;
    }
    if (_cursorIndexOfBody != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfBody);
      _entity.body = _tmp;
    }
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfTimestamp);
      // A NULL timestamp cannot be represented in the long field; getLong supplies the value
      // instead.
      _entity.timestamp = _tmp;
    }
    // The returned entity is new on each call and not cached, so the caller owns it.
    return _entity;
  }

  // Same name-based mapping as the email converter, for the _id, phonenum, message and timestamp
  // columns.
  private QrHistorySMS __entityCursorConverter_krIxvalioRoomEntityQrHistorySMS(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfPhoneNum = cursor.getColumnIndex("phonenum");
    final int _cursorIndexOfMessage = cursor.getColumnIndex("message");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final QrHistorySMS _entity = new QrHistorySMS();
    if (_cursorIndexOfId != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfPhoneNum != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfPhoneNum);
      _entity.phoneNum = _tmp;
    }
    if (_cursorIndexOfMessage != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfMessage);
      _entity.message = _tmp;
    }
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.timestamp = _tmp;
    }
    return _entity;
  }

  // Same mapping for the three-column URL/phone/text table; data may come back null.
  private QrHistoryURLPhoneText __entityCursorConverter_krIxvalioRoomEntityQrHistoryURLPhoneText(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfData = cursor.getColumnIndex("data");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final QrHistoryURLPhoneText _entity = new QrHistoryURLPhoneText();
    if (_cursorIndexOfId != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfData != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfData);
      _entity.data = _tmp;
    }
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.timestamp = _tmp;
    }
    return _entity;
  }

  // Same mapping for the eight vCard columns; every string field may be null, and a missing column
  // leaves its field at the constructor's value.
  private QrHistoryVcard __entityCursorConverter_krIxvalioRoomEntityQrHistoryVcard(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfAddress = cursor.getColumnIndex("address");
    final int _cursorIndexOfOranization = cursor.getColumnIndex("oranization");
    final int _cursorIndexOfPhone = cursor.getColumnIndex("phone");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfEmail = cursor.getColumnIndex("email");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final QrHistoryVcard _entity = new QrHistoryVcard();
    if (_cursorIndexOfId != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfName != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfName);
      _entity.name = _tmp;
    }
    if (_cursorIndexOfAddress != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfAddress);
      _entity.address = _tmp;
    }
    if (_cursorIndexOfOranization != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfOranization);
      _entity.oranization = _tmp;
    }
    if (_cursorIndexOfPhone != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfPhone);
      _entity.phone = _tmp;
    }
    if (_cursorIndexOfUrl != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfUrl);
      _entity.url = _tmp;
    }
    if (_cursorIndexOfEmail != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfEmail);
      _entity.email = _tmp;
    }
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.timestamp = _tmp;
    }
    return _entity;
  }

  // Same mapping for the Wi-Fi columns ssid, password and encryption plus _id and timestamp.
  private QrHistoryWIFI __entityCursorConverter_krIxvalioRoomEntityQrHistoryWIFI(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfSsid = cursor.getColumnIndex("ssid");
    final int _cursorIndexOfPassword = cursor.getColumnIndex("password");
    final int _cursorIndexOfEncryption = cursor.getColumnIndex("encryption");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final QrHistoryWIFI _entity = new QrHistoryWIFI();
    if (_cursorIndexOfId != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfId);
      _entity.id = _tmp;
    }
    if (_cursorIndexOfSsid != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfSsid);
      _entity.ssid = _tmp;
    }
    if (_cursorIndexOfPassword != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfPassword);
      _entity.password = _tmp;
    }
    if (_cursorIndexOfEncryption != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfEncryption);
      _entity.encryption = _tmp;
    }
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmp;
      _tmp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.timestamp = _tmp;
    }
    return _entity;
  }

  // Runs the insert inside a transaction; if the adapter throws, setTransactionSuccessful is
  // skipped, endTransaction in finally rolls back, and the exception reaches the caller.
  public void insertQrEmail(QrHistoryEmail qrEmail) {
    __db.beginTransaction();
    try {
      // A constraint conflict aborts here because of OR ABORT; the generated row id is not
      // returned by this method.
      __insertionAdapterOfQrHistoryEmail.insert(qrEmail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional insert as insertQrEmail, for SMS records.
  public void insertQrSms(QrHistorySMS qrsms) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrHistorySMS.insert(qrsms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional insert, for URL/phone/text records.
  public void insertQrUrlPhoneText(QrHistoryURLPhoneText qrPhoneText) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrHistoryURLPhoneText.insert(qrPhoneText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional insert, for vCard records.
  public void insertQrVcard(QrHistoryVcard qrVcard) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrHistoryVcard.insert(qrVcard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional insert, for Wi-Fi records.
  public void insertQrWifi(QrHistoryWIFI qrWifi) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrHistoryWIFI.insert(qrWifi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by the entity's id within a transaction; the number of rows removed is not reported.
  public void deleteQrEmail(QrHistoryEmail qrEmail) {
    __db.beginTransaction();
    try {
      // handle binds the id through the deletion adapter and executes the DELETE once.
      __deletionAdapterOfQrHistoryEmail.handle(qrEmail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delete-by-id for SMS records; only qrsms.id matters.
  public void deleteQrSms(QrHistorySMS qrsms) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfQrHistorySMS.handle(qrsms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delete-by-id for URL/phone/text records.
  public void deleteQrUrlPhoneText(QrHistoryURLPhoneText qrPhoneText) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfQrHistoryURLPhoneText.handle(qrPhoneText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delete-by-id for vCard records.
  public void deleteQrVcard(QrHistoryVcard qrVcard) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfQrHistoryVcard.handle(qrVcard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delete-by-id for Wi-Fi records.
  public void deleteQrWifi(QrHistoryWIFI qrWifi) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfQrHistoryWIFI.handle(qrWifi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all email rows whose timestamp equals the argument, as an alternative to deleting by
  // entity id. The statement is acquired before the transaction starts and released only after it
  // ends, so it stays held for the whole transaction.
  public void deleteQrEmail(long timestamp) {
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQrEmail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The statement's only placeholder is at index 1.
      _stmt.bindLong(_argIndex, timestamp);
      // The affected-row count returned here is discarded; a timestamp matching no rows completes
      // without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the shared statement is
      // returned even when the delete throws.
      __preparedStmtOfDeleteQrEmail.release(_stmt);
    }
  }

  // Timestamp-based delete for SMS rows, with the same acquire, transaction and release order as
  // deleteQrEmail(long).
  public void deleteQrSms(long timestamp) {
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQrSms.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQrSms.release(_stmt);
    }
  }

  // Timestamp-based delete for the URL/phone/text table.
  public void deleteQrText(long timestamp) {
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQrText.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQrText.release(_stmt);
    }
  }

  // Timestamp-based delete for vCard rows.
  public void deleteQrVcard(long timestamp) {
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQrVcard.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQrVcard.release(_stmt);
    }
  }

  // Timestamp-based delete for Wi-Fi rows.
  public void deleteQrWifi(long timestamp) {
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQrWifi.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQrWifi.release(_stmt);
    }
  }

  // Reads every email row into an array. The query has no ORDER BY, so the element order is
  // whatever SQLite returns, not a guaranteed timestamp or id order.
  public QrHistoryEmail[] selectAllQrEmail() {
    final String _sql = " SELECT * FROM qrhistoryemail";
    // The second argument is the count of bind arguments; the query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The array is sized from the cursor's row count before iterating, so an empty table yields
      // a zero-length array, never null.
      final QrHistoryEmail[] _result = new QrHistoryEmail[_cursor.getCount()];
      int _cursorNewItemIdx = 0;
      // moveToNext starts before the first row, so each pass fills the next slot; the index ends
      // equal to the row count.
      while (_cursor.moveToNext()) {
        QrHistoryEmail _item;
        _item = __entityCursorConverter_krIxvalioRoomEntityQrHistoryEmail(_cursor);
        _result[_cursorNewItemIdx] = _item;
        _cursorNewItemIdx++;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both run even if a row
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads all SMS rows, sized and filled the same way as selectAllQrEmail.
  public QrHistorySMS[] selectAllQrSms() {
    final String _sql = " SELECT * FROM qrhistorysms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final QrHistorySMS[] _result = new QrHistorySMS[_cursor.getCount()];
      int _cursorNewItemIdx = 0;
      while (_cursor.moveToNext()) {
        QrHistorySMS _item;
        _item = __entityCursorConverter_krIxvalioRoomEntityQrHistorySMS(_cursor);
        _result[_cursorNewItemIdx] = _item;
        _cursorNewItemIdx++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads all URL/phone/text rows into an array, one element per row.
  public QrHistoryURLPhoneText[] selectAllQrUrlPhoneText() {
    final String _sql = " SELECT * FROM qrhistoryurlphonetext";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final QrHistoryURLPhoneText[] _result = new QrHistoryURLPhoneText[_cursor.getCount()];
      int _cursorNewItemIdx = 0;
      while (_cursor.moveToNext()) {
        QrHistoryURLPhoneText _item;
        _item = __entityCursorConverter_krIxvalioRoomEntityQrHistoryURLPhoneText(_cursor);
        _result[_cursorNewItemIdx] = _item;
        _cursorNewItemIdx++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads all vCard rows; string fields stored as NULL come back as null.
  public QrHistoryVcard[] selectAllQrVcard() {
    final String _sql = " SELECT * FROM qrhistoryvcard";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final QrHistoryVcard[] _result = new QrHistoryVcard[_cursor.getCount()];
      int _cursorNewItemIdx = 0;
      while (_cursor.moveToNext()) {
        QrHistoryVcard _item;
        _item = __entityCursorConverter_krIxvalioRoomEntityQrHistoryVcard(_cursor);
        _result[_cursorNewItemIdx] = _item;
        _cursorNewItemIdx++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads all Wi-Fi rows; an empty table returns a zero-length array.
  public QrHistoryWIFI[] selectAllQrWifi() {
    final String _sql = " SELECT * FROM qrhistorywifi";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final QrHistoryWIFI[] _result = new QrHistoryWIFI[_cursor.getCount()];
      int _cursorNewItemIdx = 0;
      while (_cursor.moveToNext()) {
        QrHistoryWIFI _item;
        _item = __entityCursorConverter_krIxvalioRoomEntityQrHistoryWIFI(_cursor);
        _result[_cursorNewItemIdx] = _item;
        _cursorNewItemIdx++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
