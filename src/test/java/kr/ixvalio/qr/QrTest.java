package kr.ixvalio.qr;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kr.ixvalio.AppStart;
import kr.ixvalio.Verified;
import kr.ixvalio.R;
import kr.ixvalio.main.barcode.BarcodeCaptureActivity;
import kr.ixvalio.main.view.ARStwoChActivity;
import kr.ixvalio.main.view.FrenQRActivity;
import kr.ixvalio.main.view.QRLoginActivity;
import kr.ixvalio.main.view.QrHistoryActivity;
import kr.ixvalio.main.view.QrReadActivity;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.AppExecutors;
import kr.ixvalio.room.QrHistoryDatabase;
import server.StandInServer;

/** QR: the camera scan and its routing, the QR history, the barocall deep link, QR site login, ARS two-channel. */
@RunWith(RobolectricTestRunner.class)
public class QrTest {

    static final String PHONE = Verified.PHONE;

    /** Starts the app with a verified phone (Verified). */
    static Activity startVerified() throws Exception {
        AppStart.boot();
        StandInServer.reset();
        Context c = RuntimeEnvironment.getApplication();
        Verified.phone(c);
        c.getSharedPreferences("baro_check", 0).edit().putString("post_server_url", "https://callserver.example/call.php").commit(); // IntroActivity's first-run write
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        QrHistoryDatabase db = QrHistoryDatabase.getInstance(c);
        FutureTask<Void> clear = new FutureTask<>(() -> { db.clearAllTables(); return null; }); // one database per process
        new AppExecutors().diskIO().execute(clear);
        clear.get();
        WebViewActivity.mWebViewContext = null; // a fresh process: no web view from an earlier test
        Activity main = AppStart.start();
        while (nextStarted() != null) { }
        return main;
    }

    /** Waits for the work queued on the app's disk executor. */
    static void diskIdle() throws Exception {
        FutureTask<Void> task = new FutureTask<>(() -> null);
        new AppExecutors().diskIO().execute(task);
        task.get();
        ShadowLooper.idleMainLooper();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen's QR button, the camera screen FrenQRActivity asks for, a preview frame holding the code. */
    static void scan(Activity main, String content) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a scan a second
        main.findViewById(R.id.nfc_btn_qr).performClick();
        capture(content);
    }

    /** FrenQRActivity, just asked for, and the camera screen it asks for, reading a preview frame holding the code. */
    static void capture(String content) throws Exception {
        Activity qr = AppStart.next();
        assertTrue(qr instanceof FrenQRActivity);
        Intent capture = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeCaptureActivity.class.getName(), capture.getComponent().getClassName());
        BarcodeCaptureActivity cam = Robolectric.buildActivity(BarcodeCaptureActivity.class, capture).setup().get();
        Field f = BarcodeCaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(cam);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) if (code.get(x, y)) frame[(y + 10) * size.width + x + 10] = 0;
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(cam.isFinishing());
        shadowOf(qr).receiveResult(capture, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static String latestDialogMessage() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
    }

    @Test
    public void mainQrButtonRoutesEachKindOfCodeAndKeepsItInTheHistory() throws Exception {
        Activity main = startVerified();
        nextStarted();

        scan(main, "hello");
        assertEquals("큐알 정보|hello", latestDialogMessage());

        scan(main, "HTTPS://MOBILE.SERVICE.EXAMPLE/INFO/EVENT");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://MOBILE.SERVICE.EXAMPLE/INFO/EVENT", view.getDataString());

        scan(main, "WIFI:S:home;T:WPA;P:secret;;");
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean added = false;
        for (WifiConfiguration w : wifi.getConfiguredNetworks()) added |= "\"home\"".equals(w.SSID);
        assertTrue(added);

        scan(main, "SMSTO:01099998888:see you");
        Intent sms = nextStarted();
        assertEquals("smsto:01099998888", sms.getDataString());
        assertEquals("see you", sms.getStringExtra("sms_body"));

        scan(main, "TEL:0200000001");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0200000001", call.getDataString());

        scan(main, "MATMSG:TO:hong@mail.example;SUB:Hi;BODY:Yo;;");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("hong@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        scan(main, "MECARD:N:Hong,Gildong;ORG:Baro;TEL:0200000001;EMAIL:hong@mail.example;ADR:Seoul;URL:http://shop.example;;");
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("vCard QR 코드|"));
        assertTrue(latestDialogMessage().contains("0200000001"));
        scan(main, "MECARD:N:Lee,Mina;TEL:0104445555;;");
        assertTrue(latestDialogMessage(), latestDialogMessage().endsWith("\n전화번호: 0104445555"));

        scan(main, "http://www.qrservice.example/app/qr/BOX_QR?box=7");
        Intent box = nextStarted();
        assertEquals(WebViewActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("http://www.qrservice.example/app/qr/BOX_QR?box=7", box.getStringExtra("url"));

        scan(main, "https://e.qrlink.example/QR/iD?c=7");
        assertEquals("https://e.qrlink.example/QR/iD?c=7&tel=" + PHONE, nextStarted().getStringExtra("url"));

        scan(main, "http://mobile.service.example/info/notice");
        assertEquals("http://mobile.service.example/info/notice", nextStarted().getStringExtra("url"));

        diskIdle();
        Activity history = AppStart.open(new Intent(main, QrHistoryActivity.class));
        diskIdle();
        assertEquals(11, ((RecyclerView) history.findViewById(R.id.qrHistory_listview)).getAdapter().getItemCount());
    }

    @Test
    public void qrHistoryCopiesOpensAndSwipesAway() throws Exception {
        Activity main = startVerified();
        scan(main, "hello");
        scan(main, "http://mobile.service.example/info/notice");
        diskIdle();
        while (nextStarted() != null) { }

        Activity history = AppStart.open(new Intent(main, QrHistoryActivity.class));
        diskIdle();
        RecyclerView list = history.findViewById(R.id.qrHistory_listview);
        await(() -> list.getChildCount() == 2);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("http://mobile.service.example/info/notice"), nextStarted().getData());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clip = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clip.getPrimaryClip().getItemAt(0).getText().toString());

        Field f = QrHistoryActivity.class.getDeclaredField("simpleItemTouchCallback");
        f.setAccessible(true);
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1); // the disk thread is still at other work
        new AppExecutors().diskIO().execute(() -> { try { busy.await(); } catch (InterruptedException e) { } });
        ((ItemTouchHelper.SimpleCallback) f.get(history)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        int rows = list.getAdapter().getItemCount();
        busy.countDown();
        assertEquals(1, rows);
        diskIdle();
        history.finish();
        Activity again = AppStart.open(new Intent(main, QrHistoryActivity.class));
        diskIdle();
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.qrHistory_listview)).getAdapter().getItemCount());
    }

    /** The barocall link as a browser or camera app hands it over: resolved through the manifest's filter. */
    static Activity openLink(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(QrReadActivity.class.getName(), r.activityInfo.name);
        return AppStart.open(intent.setClassName(r.activityInfo.packageName, r.activityInfo.name));
    }

    @Test
    public void barocallLinkOpensTheKeywordAndLogsInByQr() throws Exception {
        startVerified();
        nextStarted();
        openLink("barocall://barocall?keyword=" + Uri.encode("바로공지") + "&event_yn=N");
        Intent[] page = new Intent[1];
        await(() -> (page[0] = nextStarted()) != null);
        assertEquals("http://mobile.service.example/info/notice", page[0].getStringExtra("url"));
        openLink("barocall://barocall?keyword=" + Uri.encode("바로이벤트")); // an event QR
        await(() -> (page[0] = nextStarted()) != null);
        assertEquals("http://mobile.service.example/info/event", page[0].getStringExtra("url"));

        openLink("barocall://barocall://https://qr.example/LogIn?site=shop&sid=77");
        Intent[] after = new Intent[1];
        await(() -> (after[0] = nextStarted()) != null);
        assertEquals("kr.ixvalio.MainActivity", after[0].getComponent().getClassName());
    }

    @Test
    public void barocallLinkWithNoSavedCallServerUsesTheBuiltInOne() throws Exception {
        startVerified();
        RuntimeEnvironment.getApplication().getSharedPreferences("baro_check", 0).edit().remove("post_server_url").commit();
        openLink("barocall://barocall?keyword=" + Uri.encode("바로공지") + "&event_yn=N");
        Intent page = await(QrTest::nextStarted);
        assertEquals("http://mobile.service.example/info/notice", page.getStringExtra("url"));
    }

    static void click(View v, String tag) {
        if (tag.equals(String.valueOf(v.getTag())) && v.hasOnClickListeners()) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), tag);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void qrSiteLoginWithTheShuffledKeypadThenArsTwoChannel() throws Exception {
        startVerified();
        nextStarted();
        openLink("barocall://barocall?keyword=BaroQRLOGIN&event_yn=N&serial_number=1&req_site_code=SHOP&session_id=S1&site_name=Shop");
        Activity login = AppStart.next();
        assertTrue(login instanceof QRLoginActivity);
        ((android.widget.EditText) login.findViewById(R.id.QR_login_edt_id)).setText("hong");
        login.findViewById(R.id.QR_login_edt_pw).performClick();
        View keys = login.findViewById(R.id.tableLayoutkeyboard);
        kr.ixvalio.Finger.tap(login.findViewById(R.id.key_shuffle));
        // the bottom row's keys are wide enough for their labels on one line
        for (int id : new int[]{R.id.key_symbol, R.id.key_eng, R.id.key_space, R.id.key_shuffle}) assertEquals(1, ((android.widget.TextView) login.findViewById(id)).getLineCount());
        for (String k : new String[]{"1", "2", "3", "4"}) click(keys, k);
        assertEquals("****", ((android.widget.TextView) login.findViewById(R.id.QR_login_edt_pw)).getText().toString());
        login.findViewById(R.id.QR_login_btn).performClick();
        Activity[] ars = new Activity[1];
        await(() -> {
            try {
                return (ars[0] = AppStart.next()) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(ars[0] instanceof ARStwoChActivity);

        ars[0].findViewById(R.id.ARS_2_CH).performClick();
        Intent[] call = new Intent[1];
        await(() -> (call[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:0200000009", call[0].getDataString());
    }
}
