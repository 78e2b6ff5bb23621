package kr.ixvalio.room;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.room.i_2;
import androidx.room.j_2;

import kr.ixvalio.room.dao.MyKeywordDao;

public abstract class AppDatabase extends j_2 {
    private static AppDatabase sInstance;
    public abstract MyKeywordDao getMyKeywordDao();

    private static final u0.a_2 MIGRATION_1_2 = new u0.a_2(1, 2) {
        @Override
        public void migrate(w0.b_2 database) {
        }
    };
    /**
     * Returns one shared instance per process; synchronized so that two first calls at once cannot
     * each build one. Only the application context is passed on, so no caller's activity is held
     * by the static field.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            // Only the storage state at the first call matters; later calls return that instance
            // whatever the state is by then.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                String dbLocation = String.valueOf(context.getExternalFilesDir(Environment.MEDIA_MOUNTED));
                sInstance = i_2.a(
                        context.getApplicationContext(),
                        AppDatabase.class,
                        dbLocation+"/myKeyword.db")
                        .a();
            }else{
                Log.e("ios", "External Storage is not ready");
                sInstance = i_2.a(
                        context.getApplicationContext(),
                        AppDatabase.class,
                        "myKeyword.db")
                        .a();
            }
        }
        return sInstance;
    }
}
