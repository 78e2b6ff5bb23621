/*
 * Holds one shared Room database of portal search keywords for the whole process, created on the
 * first call and returned on every later one.
 */
package kr.ixvalio.room;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kr.ixvalio.room.dao.PortalSearchDao;

public abstract class PortalSearchkeywordDB extends RoomDatabase {
    /**
     * Written once inside the synchronized getInstance and never reset.
     */
    private static PortalSearchkeywordDB sInstance;
    public abstract PortalSearchDao getPortalSearchDao();

    /**
     * The class lock stops two simultaneous first calls from each building a database. With
     * external storage mounted, the file is opened at a fixed absolute path in the app's data
     * folder. Otherwise Room gets the bare name and puts the file in the default database
     * directory.
     */
    public static synchronized PortalSearchkeywordDB getInstance(Context context) {
        if (sInstance == null) {

            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                String dbLocation = "/data/data/kr.ixvalio/databases/portal_search.db";
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        PortalSearchkeywordDB.class,
                        dbLocation)
                        .build();
            }else{
                Log.e("ios", "External Storage is not ready");
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        PortalSearchkeywordDB.class,
                        "portal_search.db")
                        .build();
            }
        }
        return sInstance;
    }
}
