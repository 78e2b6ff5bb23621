/*
 * Keeps received push notifications in the "baro_push" SQLite table through one shared instance.
 * getInstance creates that instance lazily, takes its helper from PushDBHelper.getInstance and
 * opens a writable database once, and the delete, count and insert methods all reuse that open
 * connection. closeAll closes the database and helper and clears the shared instance, so the next
 * getInstance call opens them again.
 */
package kr.ixvalio.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import kr.ixvalio.main.object.PushBoxObj;
import kr.ixvalio.util.DLog;

public class PushDBManager
{

    private static PushDBManager instance = null;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    /**
     * Does nothing; helper and db are filled in only by getInstance.
     */
    public PushDBManager(Context _context)
    {
    }

    public static PushDBManager getInstance(Context _context)
    {
        if(instance == null)
        {
            instance = new PushDBManager(_context);
            instance.helper = PushDBHelper.getInstance(_context);
            instance.db = instance.helper.getWritableDatabase();
        }

        return instance;
    }

    public void closeAll()
    {
        if (db != null)
            db.close();
        if (helper != null)
            helper.close();
        // Clears the shared reference only when this object is the shared one.
        if (instance == this)
            instance = null;
    }

    public void deleteAllPushBox()
    {
        Log.i("fren","deleteAllPushBox");
        // A null where clause deletes every row in the table.
        db.delete("baro_push", null, null);

    }

    public boolean deletePushWithID(int id)
    {
        //delete((tablename,whereClause(where 절의 이름),WhereArgs(string 배열형식으로 where절의 ? 에 들어갈값)
        db.delete("baro_push", "_id = ?", new String[]{""+id});

        // The row count from delete is ignored, so this returns true even when no row has that id.
        return true;
    }

    public int getPushCount()
    {
        Cursor cursor = null;
        int ret = 0;

        try
        {
            // Reads the shared instance's connection, not this object's field. Only _id is
            // fetched, and the ordering has no effect on the count.
            cursor = instance.db.query("baro_push", new String[] {"_id"}, null, null, null, null, "date DESC");
            ret = cursor.getCount();
        }
        catch(SQLiteException e)
        {
            // A failed query is reported as zero notifications.
            ret = 0;
            DLog.e("ios", "getPushCount Error : " + e);
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return ret;
    }

    public boolean insertPushNotification(PushBoxObj data)
    {

        ContentValues values = new ContentValues();

        DLog.e("ios","===========================================================================================================================================================");

        values.put("pushtype", data.getPushType());
        values.put("title", data.getPushTitle());
        values.put("body", data.getPushBody());
        values.put("date", data.getReceiveDate());
        values.put("lngtmsg",data.getLongMsg());
        values.put("link", data.getLinkURL());
        values.put("linktitle", data.getLinkTitle());
        values.put("idx",data.getIdx());
        values.put("webview",data.getIsWebView());
        values.put("empty1","");
        values.put("empty2","");
        values.put("empty3","");
        long id = instance.db.insert("baro_push", null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        if(id == -1)
        {
            DLog.e("fren","insertConnectLog Fail");
            return false;
        }
        DLog.e("ios","Success Insert Connect Log.");

        return true;


    }

}
