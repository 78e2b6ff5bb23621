package kr.ixvalio.main;

import static kr.ixvalio.AppStart.await;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import kr.ixvalio.AppStart;
import kr.ixvalio.common.PushDBHelper;

/** Push messages as Firebase/GCM hand them to the app's services, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.boot();
        kr.ixvalio.Verified.phone(app);
        // A phone has a default ringtone to play.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_RINGTONE_URI),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // The push box helper is a process-wide singleton that outlives a test's app data.
        PushDBHelper.getInstance(app).getWritableDatabase().delete("baro_push", null, null);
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
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void fcmPushIsAlertedNotifiedStoredAndOpensItsLink() throws Exception {
        push("pushtype", "nor", "title", "공지", "body", "안녕하세요", "link", "http://mobile.service.example/info/notice", "web_view", "Y");
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.ixvalio.main.view.PushAlertActivity", alert.getComponent().getClassName());
        assertEquals("안녕하세요", alert.getStringExtra("msg"));
        assertEquals("Y", alert.getStringExtra("web_view"));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("공지", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, rows(app, "title='공지' AND body='안녕하세요'"));
        // the alert shows the message and opens the link in the web view the push asks for
        AppStart.open(alert);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("안녕하세요", ((android.widget.TextView) d.findViewById(kr.ixvalio.R.id.dialog_msg)).getText().toString());
        assertTrue(d.findViewById(kr.ixvalio.R.id.btn_close).getWidth() > 0);
        kr.ixvalio.Finger.tap(d.findViewById(kr.ixvalio.R.id.btn_open));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.ixvalio.main.view.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://mobile.service.example/info/notice", web.getStringExtra("url"));
    }

    @Test
    public void tokenRefreshIsKept() throws Exception {
        Robolectric.setupService(BaroFirebaseMessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));
        assertEquals("tok-1", app.getSharedPreferences("private_account", 0).getString("fcmtoken", null));
    }

    @Test
    public void pushBoxFromTheNotificationListsOpensAndDeletes() throws Exception {
        push("pushtype", "nor", "title", "긴글", "body", "요약", "lngt_message", "<p>긴 본문</p>");
        push("pushtype", "event", "title", "이벤트", "body", "행사", "idx", "7");
        rows(app, "title='이벤트'");
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        shadowOf(app).clearNextStartedActivities();
        Activity box = AppStart.open(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals("kr.ixvalio.main.view.PushBoxActivity", box.getClass().getName());
        ListView list = box.findViewById(kr.ixvalio.R.id.list_push_listView);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first; tapping the long message reopens it as a long message.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(kr.ixvalio.R.id.list_push_item_bg).performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals("L", again.getStringExtra("msg_type"));
        AppStart.open(again);
        ShadowDialog.getLatestDialog().findViewById(kr.ixvalio.R.id.btn_open).performClick();
        Intent longText = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.ixvalio.main.view.NewWebViewActivity", longText.getComponent().getClassName());
        assertEquals("<p>긴 본문</p>", longText.getStringExtra("tag"));
        // A swipe to the left shows a row's trash button, whose tap deletes it; "delete all" empties the box after confirming.
        View top = list.getChildAt(0), trash = top.findViewById(kr.ixvalio.R.id.trash);
        int[] at = new int[2];
        top.getLocationInWindow(at);
        kr.ixvalio.Finger.swipe(top.getRootView(), at[0] + top.getWidth() - 10, at[1] + top.getHeight() / 2f, -trash.getWidth() - 20);
        kr.ixvalio.Finger.tap(trash);
        assertEquals(1, rows(app, null));
        box.findViewById(kr.ixvalio.R.id.pushbox_alldel).performClick();
        java.util.List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(box.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View overlay = views.get(views.size() - 1);
        overlay.findViewById(kr.ixvalio.R.id.dialog_push_popup_ok).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, rows(app, null));
    }

    @Test
    public void pushWithoutBodyGetsAnEmptyRowInThePushBox() throws Exception {
        push("pushtype", "nor", "title", "제목만");
        push("pushtype", "nor", "title", "본문", "body", "있음");
        rows(app, "title='본문'");
        Activity box = AppStart.open(new Intent(app, kr.ixvalio.main.view.PushBoxActivity.class));
        ListView list = box.findViewById(kr.ixvalio.R.id.list_push_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void backgroundPushTapOpensTheAppAndThenThePopup() throws Exception {
        android.app.ActivityManager.RunningAppProcessInfo proc = new android.app.ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        proc.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(proc));
        push("pushtype", "nor", "title", "먼저", "body", "앞의 푸시"); // an earlier push's notification, still untapped
        push("pushtype", "nor", "title", "배경", "body", "뒤에서", "link", "http://mobile.service.example/info/event", "web_view", "Y", "link_title", "이번 달 정기 점검 일정과 서비스 영향 자세히 보기");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("kr.ixvalio.MainActivity", tap.getComponent().getClassName());
        AppStart.open(tap);
        Intent alert;
        while ((alert = shadowOf(app).getNextStartedActivity()) != null && !alert.getComponent().getClassName().endsWith("PushAlertActivity")) { }
        assertNotNull(alert);
        assertEquals("Y", alert.getStringExtra("web_view"));
        assertEquals("뒤에서", alert.getStringExtra("msg"));
        // a long link title leaves 닫기 its share of the row, and a tap on it closes the popup
        AppStart.open(alert);
        Dialog d = ShadowDialog.getLatestDialog();
        kr.ixvalio.Finger.tap(d.findViewById(kr.ixvalio.R.id.btn_close));
        assertTrue(!d.isShowing());
    }

    @Test
    public void gcmMessageNotifiesAndOpensTheEventPage() throws Exception {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "{\"keyword\":\"새 이벤트\",\"type\":\"event\"}");
        Robolectric.buildService(GCMIntentService.class, gcm).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = await(() -> shadowOf(nm).getNotification(GCMIntentService.NOTIFICATION_ID));
        assertEquals("새 이벤트", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("kr.ixvalio.main.view.TermsViewActivity", tap.getComponent().getClassName());
        assertEquals(5, tap.getIntExtra("position", -1));
    }

    @Test
    public void notificationPopupShowsThePush() throws Exception {
        Intent i = new Intent(app, kr.ixvalio.main.view.NotificationPopupActivity.class).putExtra("pushmsg", "알림 내용")
                .putExtra("pushtype", "notice").putExtra("idx", "3").putExtra("msg_type", "N");
        AppStart.open(i);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(kr.ixvalio.R.id.btn_open).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://mobile.service.example/info/notice?no=3", web.getStringExtra("url"));
    }
}
