/*
 * Stores favourites in the SQLite table addfav and reads them back as FavItem objects. onCreate
 * builds the table and onUpgrade drops and rebuilds it. insert, select, delete and deleteAll each
 * open the helper's own readable or writable database. select clears the single mFavArList field,
 * refills it from every row and returns that same list object.
 */
package kr.ixvalio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import kr.ixvalio.main.object.FavItem;

/**
 * SQLite helper for the addfav table. select() fills and returns an in-memory list that is
 * rebuilt from scratch on each call.
 */
public class FrenSQLite extends SQLiteOpenHelper {


    /**
     * The helper owns this list and select() hands it out, so the next select() clears and refills
     * a list a caller may still hold.
     */
    private ArrayList<FavItem> mFavArList = new ArrayList<FavItem>();




    public FrenSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // 애드파브 테이블 생성
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table addfav (_id integer primary key, keyword text, icon_name text, type text);");

    }

    /**
     * Any version change drops addfav and recreates it empty, so every stored favourite is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 즐겨찾기 테이블 삭제
        db.execSQL("drop table if exists " + "addfav");

        // 다시 테이블 생성
        onCreate(db);
    }


    /**
     * The caller supplies _id, which is the primary key; inserting an existing _id makes
     * SQLiteDatabase.insert return -1 and add no row.
     */
    public void insert(SQLiteDatabase db, int _id ,String keyword, String icon_name, String type) {
        SQLiteDatabase dbW = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_id", _id);
        values.put("keyword", keyword);
        values.put("icon_name", icon_name);
        values.put("type", type);

        dbW.insert("addfav", null, values);
    }


    public ArrayList<FavItem> select(SQLiteDatabase db) {
        // 읽기가 가능하게 DB 열기
        SQLiteDatabase dbR = getReadableDatabase();
        mFavArList.clear();

        Cursor cursor = dbR.query(
                "addfav",  // 데이터를 가져올 테이블명
                null,         // 가져올 칼럼명
                null,      // WHERE 조건
                null,      // WHERE 조건의 인자
                null,                   // Group By 조건
                null,                   // HAVING 조건
                null                    // 정렬
        );

        int cont = 0;

        // The query passes no ordering, so rows arrive in whatever order SQLite returns; cont
        // makes the logged count 1-based, so three rows log Count 1, 2 and 3.
        while (cursor.moveToNext()) {

            String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
            String icon_name = cursor.getString(cursor.getColumnIndex("icon_name"));
            String type = cursor.getString(cursor.getColumnIndex("type"));



            cont++;
            Log.i("fren", "keyword: " + keyword + " icon_name: " + icon_name + "type : " + type + " Count: " + cont );

            FavItem mItem = new FavItem(keyword,icon_name,type);
            mFavArList.add(mItem);

        }

        cursor.close();

        Log.i("fren", "mFavArList.size(): " + mFavArList.size());
        return mFavArList;

    }
    public void delete(SQLiteDatabase db,String keyword) {

        // 쓰기가 가능하게 DB 열기
        SQLiteDatabase dbW = getWritableDatabase();

        // The schema does not make keyword unique, so every row with an equal keyword is removed;
        // a keyword with no match deletes nothing.
        dbW.delete("addfav", "keyword" + "=?", new String[]{keyword});

        Log.i("db", keyword+"정상적으로 삭제 되었습니다.");

    }
        public void deleteAll(SQLiteDatabase db) {

            // 쓰기가 가능하게 DB 열기
            SQLiteDatabase dbW = getWritableDatabase();

            // A null where clause removes every row but keeps the table.
            dbW.delete("addfav", null, null );
    }
}
