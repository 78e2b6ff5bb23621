/*
 * Gives the process one shared Room database of portal bookmarks, built on the first request and
 * kept for the life of the process.
 */
package kr.ixvalio.room;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kr.ixvalio.room.dao.PortalBookDao;

public abstract class PortalBookmarkDB extends RoomDatabase {
    /**
     * Assigned once under the class lock and never cleared, so later calls return this object.
     */
    private static PortalBookmarkDB sInstance;
    public abstract PortalBookDao getPortalBookDao();

    /**
     * Synchronized so that concurrent first calls build only one instance. When external storage
     * reports mounted, the file is opened at a fixed absolute path in the app's data folder.
     * Otherwise the bare name is used, and Room resolves it in the default database directory.
     */
    public static synchronized PortalBookmarkDB getInstance(Context context) {
        if (sInstance == null) {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                String dbLocation = "/data/data/kr.ixvalio/databases/portal_bookmark.db";
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        PortalBookmarkDB.class,
                        dbLocation)
                        .build();
            }else{
                Log.e("ios", "External Storage is not ready");
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        PortalBookmarkDB.class,
                        "portal_bookmark.db")
                        .build();
            }
        }
        return sInstance;
    }
}
