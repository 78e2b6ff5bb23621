/*
 * Reads, counts, inserts and deletes rows of the connect-log table in the shared database that
 * DBHelper opens. getInstance must be called first: it builds the single instance, attaches the
 * helper and opens the writable database. The other methods then use that database through the
 * static instance. Reads log SQLite errors and return an empty list or zero instead of throwing,
 * and inserts report failure through their boolean result.
 */
package kr.ixvalio.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.LinkedList;

import kr.ixvalio.main.object.ConnectLogObj;
import kr.ixvalio.util.LogManager;

public class DBManager {

	private static final LogManager log = LogManager.getInstance(DBManager.class);
	
	private static DBManager instance;
	/**
	 * Set only inside getInstance; the constructor leaves both this and db null.
	 */
	private SQLiteOpenHelper helper;
	
	private SQLiteDatabase db;
	
	public DBManager(Context ctx) {

	};
	
	
	/**
	 * The first call attaches the helper and opens a writable database, which runs
	 * DBHelper.onCreate if the file is new. Later calls return the same object whatever context
	 * they pass.
	 */
	public static DBManager getInstance(Context ctx){
		if(instance == null){
			instance = new DBManager(ctx);
			
			instance.helper = DBHelper.getInstance(ctx);
			instance.db = instance.helper.getWritableDatabase();
		}
		
		return instance;
	}

	/**
	 * Works on the static instance's fields, so it closes the shared database no matter which
	 * reference it is called through.
	 */
	public void closeAll(){
		if(instance.db != null){
			instance.db.close();
		
		}
		
		if(instance.helper != null){
			instance.helper.close();
			
		}
		
	
	}
	 
	
	/**
	 * 접속 로그 데이터 받기
	 * @param page
	 * @param pageSize
	 */
	public LinkedList<ConnectLogObj> getConnectLogData(int page, int pageSize) {

		Cursor cursor = null;
		LinkedList<ConnectLogObj> arrayList = new LinkedList<ConnectLogObj>();
		try {
			// The LIMIT is appended to the order-by argument, and SQLite reads "LIMIT a, b" as
			// offset a and count b. So page acts as a row offset: page 20 with pageSize 10 gives
			// the 21st to 30th newest rows.
			cursor = instance.db.query("conntect_log", new String[] { "_id", "keyword", "type", "date"}, null, null, null, null, "date DESC LIMIT " + page + ", " + pageSize);
			while (cursor.moveToNext()) {

				ConnectLogObj connectObj = new ConnectLogObj();
				connectObj.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
				connectObj.setKeyword(cursor.getString(cursor.getColumnIndexOrThrow("keyword")));
				connectObj.setDate(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
				connectObj.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));

				arrayList.add(connectObj);

			}

		} catch (SQLiteException e) {
			// If the error comes partway through the loop, the rows already read are still
			// returned.
			log.e("getConnectLogData Error : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}

	/**
	 * 접속 로그 카운트
	 */
	public int getLogCount() {

		Cursor cursor = null;

		try {
			cursor = instance.db.query("conntect_log", new String[] { "_id" }, null, null, null, null, "date DESC");
			// The count is taken before the finally block closes the cursor. The ordering does not
			// change the number.
			return cursor.getCount();
		} catch (SQLiteException e) {
			log.e("getLogCount Error : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return 0;

	}
	
	/**
	 * 접속 로그 데이터 집어넣기
	 * 
	 * @param data
	 */
	public boolean insertConnectLog(ConnectLogObj data) {
		

		ContentValues values = new ContentValues();
		values.put("keyword", data.getKeyword());
		values.put("date", data.getDate());
		values.put("type", data.getType());

		// insert returns -1 rather than throwing when the row cannot be written, and that is
		// turned into false here.
		long index = instance.db.insert("conntect_log", null, values);
		if (index == -1) {
			Log.i("fren", "insertConnectLog Fail");
			return false;
		}
		log.d("Success Insert Connect Log.");
		log.d("data : " + data.toString());
		return true;
	}

	/**
	 * 접속 로그 개별 삭제
	 * @param logId
	 */
	public boolean deleteConnectLog(int logId) {

		// The id is bound as a string argument. True comes back whether or not any row had that
		// id.
		db.delete("conntect_log", "_id = ?", new String[] { "" + logId });
		return true;
	}
	
	/**
	 * 접속 로그 전체 삭제
	 */
	public void deleteAllConnectLog() {

		Log.i("fren", "deleteAllConnectLog");
		// A null where clause removes every row of the table.
		db.delete("conntect_log", null, null);
	}

}
