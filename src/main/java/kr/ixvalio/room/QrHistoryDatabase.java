/*
 * Provides one process-wide Room database for QR history, created when first requested and reused
 * for every later request.
 */
package kr.ixvalio.room;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kr.ixvalio.room.dao.QrHistoryDao;

public abstract class QrHistoryDatabase extends RoomDatabase {
    /**
     * Set only inside the synchronized getInstance and never cleared, so all callers share it.
     */
    private static QrHistoryDatabase sInstance;
    public abstract QrHistoryDao getQrHistoryDao();

    /**
     * Synchronized so that simultaneous first calls build a single instance. If external storage
     * reports mounted, the file is opened at a fixed absolute path in the app's data folder.
     * Otherwise Room receives the bare name and keeps the file in the default database directory.
     */
    public static synchronized QrHistoryDatabase getInstance(Context context) {
        if (sInstance == null) {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

                String dbLocation = "/data/data/kr.ixvalio/databases/qr_history.db";
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        QrHistoryDatabase.class,
                        dbLocation)
                        .build();

            }else{
                Log.e("ios", "External Storage is not ready");
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        QrHistoryDatabase.class,
                        "qr_history.db")
                        .build();
            }

        }
        return sInstance;
    }
}
