/*
 * SQLite helper for the baromyapp table, whose rows are keyed by an integer _id. onCreate builds
 * the table and onUpgrade rebuilds it on any version change.
 */
package kr.ixvalio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import kr.ixvalio.main.object.Baro_MyApp_Item;

public class BaroMyAppSQL extends SQLiteOpenHelper {
    private ArrayList<Baro_MyApp_Item> mBaroAdList = new ArrayList<>();

    public BaroMyAppSQL(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column besides _id is text, including prices, flags and update times, so readers
        // must parse them.
        db.execSQL("create table baromyapp (_id integer primary key, ad_code text, ad_name text, app_class text, cpc_price text, cpm_price text, main_file_name text, splash_file_name text, layout text, is_webview text, last_update text, link_url_1 text, link_url_2 text, link_url_3 text, link_url_4 text, link_url_5 text, link_url_6 text, pic_last_update text, empty1 text, empty2 text, empty3 text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // An upgrade discards every stored row. onCreate then rebuilds the table empty, whatever
        // the old and new version numbers are.
        db.execSQL("drop table if exists baromyapp");
        onCreate(db);
    }
}
