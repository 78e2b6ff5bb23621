package kr.ixvalio.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import kr.ixvalio.AppStart;
import kr.ixvalio.MainActivity;
import kr.ixvalio.util.FrenSQLite;

/** The main screen's three pages and the keyword pipeline, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    /** What the intro and the phone verification leave behind (IntroActivity, IntroSecondActivity). */
    private static Application verified() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = AppStart.boot();
        app.getSharedPreferences("baro_check", 0).edit()
                .putBoolean("is_begin_auth", true).putString("currentlang", "ko-KR").putString("currentContry", "한국")
                .putString("post_server_url", "https://callserver.example/call.php")
                .putString("myAppName", "baro").putString("originMyAppName", "baro").commit();
        app.getSharedPreferences("private_account", 0).edit()
                .putString("phon_no", "01012345678").putString("uuid", "test-uuid").putString("session_id", "s").commit();
        SQLiteDatabase db = new FrenSQLite(app, "favorit_list.db", null, 1).getWritableDatabase();
        for (int i = 0; i < 100; i++) {
            ContentValues v = new ContentValues();
            v.put("_id", i); v.put("keyword", "바로전화"); v.put("icon_name", "추가하기"); v.put("type", "5");
            db.insert("addfav", null, v);
        }
        db.close();
        return app;
    }

    private static MainActivity main(Intent extra) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extra != null) i.putExtras(extra);
        return (MainActivity) AppStart.open(i);
    }

    /** Idles the main looper until the condition holds (the HttpThread answers on it). */
    static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            T t = what.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(50);
        }
        return null;
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Issue 12 item 3: the `keyword` extra runs the pipeline ("AND_EXT"); a page keyword opens its page. */
    @Test
    public void launchWithKeywordOpensItsPage() throws Exception {
        verified();
        main(new Intent().putExtra("keyword", "바로공지"));
        Intent page = await(() -> {
            Intent n;
            while ((n = started()) != null) if (n.getStringExtra("url") != null) return n;
            return null;
        });
        assertNotNull(page);
        assertEquals("http://mobile.service.example/info/notice", page.getStringExtra("url"));
    }
}
