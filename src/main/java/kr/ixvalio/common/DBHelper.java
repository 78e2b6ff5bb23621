/*
 * Opens a SQLite database file named "b4r0t2l" at schema version 1. When that file is first
 * created, it builds only the conntect_log table, whose rows of keyword, type and date are read
 * and written by DBManager. getInstance hands out one shared helper, built from the first context
 * it receives.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Set lazily by getInstance. Once it is set, contexts passed in later calls are ignored.
	 */
	private static DBHelper instance;

	public DBHelper(Context context) {
		super(context, "b4r0t2l", null, 1);
	}

	// 바로 접속 로그 쌓기
	private String getCreateConnectLogTable() {
		// SQLite does not enforce NVARCHAR lengths; these columns get text affinity, so longer
		// keywords are stored whole. DBManager reads the DATETIME column back with getLong.
		StringBuffer buff = new StringBuffer();
		buff.append("CREATE TABLE " + "conntect_log").append("(");
		buff.append("_id INTEGER PRIMARY KEY AUTOINCREMENT").append(", ");
		buff.append("keyword NVARCHAR(90)").append(", ");
		buff.append("type INTEGER").append(", ");
		buff.append("date DATETIME").append(" )");
		return buff.toString();
	}

	// 연락처 불러오기 쌓기
	private String getCreateContactTable() {
		StringBuffer buff = new StringBuffer();
		buff.append("CREATE TABLE " + "baro_contact").append("(");
		buff.append("_id INTEGER PRIMARY KEY AUTOINCREMENT").append(", ");
		buff.append("keyword NVARCHAR(90)").append(", ");
		buff.append("number INTEGER").append(", ");
		buff.append("date DATETIME").append(" )");
		return buff.toString();
	}

	// 로그관련 테이블 드랍
	private String deleteTable(String tableName) {
		StringBuffer buff = new StringBuffer();
		buff.append("drop table " + tableName);
		try {

			Log.i("fren", "Table delete Baro_DB." + "TABLE_CONNECT_LOG_TABLE");

		} catch (SQLException e) {
			Log.i("fren", "SQLException -> " + e.toString());
		}
		return buff.toString();
	}

	public static DBHelper getInstance(Context context) {
		if (instance == null) {
			// Only the first call constructs the helper, and there is no locking around this
			// check.
			instance = new DBHelper(context);
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist, so changes to this table definition
		// do not reach a file already at version 1.
		db.execSQL(getCreateConnectLogTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
