/*
 * SQLite helper that defines the baro_ad_datas table for ad records, creating it on first open and
 * recreating it empty on any version change.
 */
package kr.ixvalio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import kr.ixvalio.main.object.Baro_Ad_Item;

public class FullPageADSQL extends SQLiteOpenHelper {

    private ArrayList<Baro_Ad_Item> mBaroAdList  = new ArrayList<Baro_Ad_Item>();

    public FullPageADSQL(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // 광고 데이터 테이블 생성
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column except _id is text, dates included, so they compare as strings; empty1 to
        // empty3 are extra text columns.
        db.execSQL("create table baro_ad_datas (_id integer primary key, ad_code text, ad_name text, end_date text," +
                "file_name text, last_update text, link_url text, pic_last_update text, priority text, start_date text, " +
                "empty1 text, empty2 text, empty3 text);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 광고 데이터 테이블 삭제
        db.execSQL("drop table if exists " + "baro_ad_datas");

        // 다시 테이블 생성
        onCreate(db);
    }
}
