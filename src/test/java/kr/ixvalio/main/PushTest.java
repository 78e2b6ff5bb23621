package kr.ixvalio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kr.ixvalio.AppStart;
import kr.ixvalio.common.PushDBHelper;

/** Push messages as Firebase/GCM hand them to the app's services, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.boot();
        // What the phone verification flow (IntroSecondActivity) leaves behind.
        app.getSharedPreferences("baro_check", 0).edit().putBoolean("is_begin_auth", true)
                .putString("myAppName", "baro").putString("originMyAppName", "baro").commit();
        app.getSharedPreferences("private_account", 0).edit().putString("phon_no", "01012345678")
                .putString("uuid", "uuid-i11").putString("session_id", "s").commit();
    }

    /** Delivers an FCM data message the way the FCM connection hands it to the service. */
    static void push(String... kv) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234");
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        Robolectric.setupService(BaroFirebaseMessagingService.class).handleIntent(intent);
    }

    static int rows(Context c, String where) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            SQLiteDatabase db = PushDBHelper.getInstance(c).getReadableDatabase();
            android.database.Cursor cur = db.query("baro_push", null, where, null, null, null, null);
            int n = cur.getCount();
            cur.close();
            if (n > 0 || where == null && i > 5) return n;
            Thread.sleep(50);
        }
        return 0;
    }

    @Test
    public void fcmPushIsAlertedNotifiedAndStored() throws Exception {
        push("pushtype", "nor", "title", "공지", "body", "안녕하세요", "link", "http://mobile.service.example/info/notice", "web_view", "Y");
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.ixvalio.main.view.PushAlertActivity", alert.getComponent().getClassName());
        assertEquals("안녕하세요", alert.getStringExtra("msg"));
        assertEquals("Y", alert.getStringExtra("web_view"));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("공지", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, rows(app, "title='공지' AND body='안녕하세요'"));
    }

    @Test
    public void tokenRefreshIsKept() throws Exception {
        Robolectric.setupService(BaroFirebaseMessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));
        assertEquals("tok-1", app.getSharedPreferences("private_account", 0).getString("fcmtoken", null));
    }
}
