/*
 * Opens a separate SQLite database named "pushListDB" at version 1. When that file is first
 * created, it builds the baro_push table, with columns for a push type, title, body, date, long
 * message, link and link title, a webview field, an idx value and three spare text columns.
 * getInstance keeps one shared helper, built from the first context it receives.
 */
package kr.ixvalio.common;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PushDBHelper extends SQLiteOpenHelper {

	private static PushDBHelper instance;

	public PushDBHelper(Context context) {
		super(context, "pushListDB", null, 1);
	}

	// 푸시 리스트.
	private String getCreatePushTable() {
		// SQLite does not enforce the NVARCHAR lengths; these columns get text affinity, so longer
		// strings are stored whole.
		StringBuffer buff = new StringBuffer();
		buff.append("CREATE TABLE " + "baro_push").append("(");
		buff.append("_id INTEGER PRIMARY KEY AUTOINCREMENT").append(", ");
		buff.append("pushtype NVARCHAR(90)").append(", ");
		buff.append("title NVARCHAR(90)").append(", ");
		buff.append("body NVARCHAR(200)").append(", ");
		buff.append("date DATETIME").append(",");
		buff.append("lngtmsg NVARCHAR(300)").append(", ");
		buff.append("link NVARCHAR(150)").append(", ");
		buff.append("linktitle NVARCHAR(90)").append(", ");
		buff.append("webview NVARCHAR(90)").append(", ");
		buff.append("idx NVARCHAR(10)").append(", ");
		buff.append("empty1 NVARCHAR(90)").append(", ");
		buff.append("empty2 NVARCHAR(90)").append(", ");
		buff.append("empty3 NVARCHAR(90)").append(" )");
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

	public static PushDBHelper getInstance(Context context) {
		if (instance == null) {
			// Only the first call constructs the helper; later contexts are ignored, and the check
			// has no locking.
			instance = new PushDBHelper(context);
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, so edits to this table definition do
		// not reach a file already at version 1.
		db.execSQL(getCreatePushTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
