/*
 * Gives the process one shared Room database for keyword records, built on the first request and
 * reused after that. The DAO accessor is abstract here; AppDatabase_Impl supplies it.
 */
package kr.ixvalio.room;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kr.ixvalio.room.dao.MyKeywordDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Set once by getInstance and never cleared, so every caller receives the same database
     * object.
     */
    private static AppDatabase sInstance;
    public abstract MyKeywordDao getMyKeywordDao();

    private static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        }
    };
    /**
     * Synchronized so that two threads calling at the same moment cannot build two databases. The
     * application context is passed so that the instance never holds an activity.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                // Places the file in the app's external files directory, in the subfolder named by
                // the MEDIA_MOUNTED constant.
                String dbLocation = String.valueOf(context.getExternalFilesDir(Environment.MEDIA_MOUNTED));
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        AppDatabase.class,
                        dbLocation+"/myKeyword.db")
                        .build();
            }else{
                // With a bare file name, Room keeps the database in the app's default database
                // directory.
                Log.e("ios", "External Storage is not ready");
                sInstance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        AppDatabase.class,
                        "myKeyword.db")
                        .build();
            }
        }
        return sInstance;
    }
}
