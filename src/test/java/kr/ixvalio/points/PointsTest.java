package kr.ixvalio.points;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import kr.ixvalio.AppStart;
import kr.ixvalio.Verified;
import kr.ixvalio.R;
import kr.ixvalio.main.view.ADListActivity;
import kr.ixvalio.main.view.BaroPayNoticeActivity;
import kr.ixvalio.main.view.CubbyholeActivity;
import kr.ixvalio.main.view.FrenQRActivity;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.main.view.TermsViewActivity;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.main.view.paybackActivity;
import server.StandInServer;

/** Payback points, the ad and point list, the BaroPay notice, the message box. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    static final String PHONE = Verified.PHONE;

    /** Starts the app with a verified phone (Verified). */
    static Activity startVerified() throws Exception {
        AppStart.boot();
        StandInServer.reset();
        Context c = RuntimeEnvironment.getApplication();
        Verified.phone(c);
        Activity main = AppStart.start();
        while (nextStarted() != null) { }
        return main;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog(String title) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void paybackBalancesOneConversionHistoryAndCamera() throws Exception {
        startVerified();
        // What the web view's open_payback_view sends.
        Activity pb = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), paybackActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        await(() -> text(pb, R.id.payback_save_point).equals("0 P"));
        pb.findViewById(R.id.payback_point_to_point_btn).performClick(); // nothing to convert yet
        dialog("알림");
        pb.findViewById(R.id.payback_point_to_point_btn).performClick();
        assertTrue(shadowOf(dialog("알 림")).getMessage().toString().endsWith("적립된 포인트가 없습니다."));
        // A new day: what VoiceModeView.todayLimitPoint writes when the date changes.
        RuntimeEnvironment.getApplication().getSharedPreferences("baro_check", 0).edit().putBoolean("isPoint_To_Point", false).commit();
        // Points saved by tapping an ad (the address VoiceModeView opens).
        try (InputStream in = new URL("https://service.example/QR/baro_ad_reward?ad_code=AD1&tel=" + PHONE + "&os_type=and&point=30").openStream()) {
            in.readAllBytes();
        }

        kr.ixvalio.Finger.tap(pb.findViewById(R.id.payback_point_to_point_btn));
        AlertDialog done = dialog("전환이 완료되었습니다");
        assertEquals("전환 건수 : 1\n전환 포인트 : 30", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(pb, R.id.payback_save_point).equals("30 P"));

        pb.findViewById(R.id.payback_point_to_point_btn).performClick();
        assertTrue(shadowOf(dialog("알 림")).getMessage().toString().endsWith("이미 전환완료 하였습니다."));

        pb.findViewById(R.id.payback_point_exchlog).performClick();
        Intent page = await(PointsTest::nextStarted);
        assertEquals(TermsViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(13, page.getIntExtra("position", 0));
        assertEquals("https://pay.service.example/QR/payback_cnvrs_history?tel=" + PHONE + "&uuid=" + RuntimeEnvironment.getApplication().getSharedPreferences("private_account", 0).getString("uuid", ""), page.getStringExtra("payback_url"));

        pb.findViewById(R.id.payback_qr_camera).performClick();
        Intent qr = nextStarted();
        assertEquals(FrenQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("payback", qr.getStringExtra("openWhere"));
    }

    @Test
    public void adAndPointListFromSettingsWithTheBaroPayNotice() throws Exception {
        Activity main = startVerified();
        try (InputStream in = new URL("https://service.example/QR/baro_ad_reward?ad_code=AD1&tel=" + PHONE + "&os_type=and&point=12").openStream()) {
            in.readAllBytes();
        }
        main.findViewById(R.id.main_btn_settings).performClick();
        Activity settings = AppStart.next();
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.activity_setting_btn_point_adList).performClick();
        Activity ads = AppStart.next();
        assertTrue(ads instanceof ADListActivity);
        await(() -> text(ads, R.id.ad_list_baroPoint).contains("12"));
        ListView list = ads.findViewById(R.id.list_ad_log);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);

        ShadowToast.reset();
        for (int i = 0; i < 8; i++) list.performItemClick(null, i, i); // each SDK's offer wall and video ad, then two links
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount()); // no "타입이 없습니다" or "컴퍼니네임이 없습니다"
        Intent view = nextStarted(); // the last started first
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://mobile.service.example/info/baropay_service_info", view.getDataString());
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://mobile.service.example/info/event", web.getStringExtra("url"));

        ads.findViewById(R.id.ad_list_baroPoint).performClick();
        Intent saved = nextStarted();
        assertEquals(15, saved.getIntExtra("position", 0));
        assertEquals("https://mobile.service.example/member/baropay_saved_list?phone_no=" + PHONE + "&uuid=" + RuntimeEnvironment.getApplication().getSharedPreferences("private_account", 0).getString("uuid", ""), saved.getStringExtra("baroPay_list_url"));

        ads.findViewById(R.id.list_connect_log_question).performClick();
        Activity notice = AppStart.next();
        assertTrue(notice instanceof BaroPayNoticeActivity);
        notice.findViewById(R.id.baropay_notice).performClick();
        assertEquals(6, nextStarted().getIntExtra("position", 0));
        notice.findViewById(R.id.baropay_manual).performClick();
        assertEquals(7, nextStarted().getIntExtra("position", 0));

        // Out of its hours the list says that it is closed, and when it is open.
        java.time.LocalTime now = java.time.LocalTime.now();
        String hours = String.format("%tR  ~  %tR", now.plusHours(1), now.plusHours(2));
        server.AdListHours.set(hours.substring(0, 5), hours.substring(hours.length() - 5));
        Activity closed = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), ADListActivity.class));
        android.view.ViewGroup closedNotice = closed.findViewById(R.id.layout_bot_invalidView_Container);
        await(closedNotice::isShown);
        assertEquals(closed.getString(R.string.ad_list_closed), ((TextView) closedNotice.findViewById(R.id.ad_list_invalid_notice)).getText().toString());
        assertEquals(hours, ((TextView) closedNotice.findViewById(R.id.ad_list_invalid_notice_time)).getText().toString());
    }

    @Test
    public void messageBoxListsItsMessages() throws Exception {
        Activity main = startVerified();
        Activity box = AppStart.open(new Intent(main, CubbyholeActivity.class));
        ListView list = box.findViewById(R.id.list_cubbyhole_message);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("안녕하세요. 이벤트임", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.list_cubbyhole_message_txt_content)).getText().toString());
        box.findViewById(R.id.main_btn_back).performClick();
        assertTrue(box.isFinishing());
    }
}
