package kr.ixvalio.main.view;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import barcode.BarcodeResult;
import kr.ixvalio.AppStart;
import kr.ixvalio.main.barcode.BarcodeCaptureActivity;

/** The in-app browsers and the page's JavaScript bridge ("baroweb"), called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.boot();
        kr.ixvalio.Verified.phone(app);
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    static String loaded(WebView w) {
        ShadowLooper.idleMainLooper();
        return shadowOf(w).getLastLoadedUrl();
    }

    /** Runs a bridge call on its own thread, as the page's JavaScript does. */
    static void fromPage(ThrowingRunnable r) throws Exception {
        Exception[] err = new Exception[1];
        Thread t = new Thread(() -> {
            try { r.run(); } catch (Exception e) { err[0] = e; }
        }, "JavaBridge");
        t.start();
        t.join();
        if (err[0] != null) throw err[0];
        ShadowLooper.idleMainLooper();
    }

    interface ThrowingRunnable { void run() throws Exception; }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    ActivityController<WebViewActivity> open(String url) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", url)).setup();
    }

    @Test
    public void webViewLoadsThePageDialsTelLinksAndReturnsFromPayment() throws Exception {
        ActivityController<WebViewActivity> c = open("http://mobile.service.example/info/event");
        WebView w = webView(c.get().getWindow().getDecorView());
        assertEquals("http://mobile.service.example/info/event", loaded(w));
        c.get().findViewById(kr.ixvalio.R.id.webview_history_back).performClick(); // before the page's first history entry
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, request("tel:0200000001")));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0200000001", call.getDataString());
        // The page's alert() becomes a dialog.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object noop = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, args) -> null);
        android.webkit.JsResult result = (android.webkit.JsResult) android.webkit.JsResult.class.getDeclaredConstructor(receiver).newInstance(noop);
        assertTrue(shadowOf(w).getWebChromeClient().onJsAlert(w, "http://mobile.service.example/info/event", "알림창", result));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // A page asking for the location gets it only when the user allows it.
        Boolean[] allowed = new Boolean[1];
        shadowOf(w).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://mobile.service.example", (origin, allow, retain) -> allowed[0] = allow);
        assertNull(allowed[0]);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, allowed[0]);
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("baro_payment://https://mobile.service.example/info/pay_done")));
        assertEquals("https://mobile.service.example/info/pay_done", loaded(w));
    }

    @Test
    public void bridgeLoadsOpensSendsAndLeaves() throws Exception {
        WebViewActivity a = open("http://mobile.service.example/info/event").get();
        WebView w = webView(a.getWindow().getDecorView());
        fromPage(() -> a.requestURL("http://mobile.service.example/info/notice"));
        assertEquals("http://mobile.service.example/info/notice", loaded(w));
        fromPage(() -> a.openbrowser("http://mobile.portal.example/"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://mobile.portal.example/", browser.getDataString());
        fromPage(() -> a.open_payback_view());
        assertEquals(paybackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        fromPage(() -> a.groupMessage("{\"receiver\":\"[\\\"01011112222\\\",\\\"01033334444\\\"]\",\"file_url\":\"\",\"msg_content\":\"모임<br>안내\"}"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:01011112222;01033334444", sms.getDataString());
        assertEquals("모임\n안내", sms.getStringExtra("sms_body"));
        fromPage(() -> a.groupMessage("{\"receiver\":\"[\\\"01011112222\\\"]\",\"file_url\":\"https://mycard.example/mbrcardinfo/MC020001/mbrcard_img\",\"msg_content\":\"사진\"}"));
        Intent mms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mms.getAction());
        Uri image = mms.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("kr.ixvalio.fileprovider", image.getAuthority());
        try (java.io.InputStream in = app.getContentResolver().openInputStream(image)) { // readable by the messaging app
            assertTrue(in.read() >= 0);
        }
        fromPage(() -> a.exitWebView());
        assertEquals("kr.ixvalio.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void eventLinksAreRewrittenAndAppLinksOpenTheApp() throws Exception {
        WebViewActivity a = open("http://mobile.service.example/info/event").get();
        WebView w = webView(a.getWindow().getDecorView());
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(w, request("https://e.short.example/Event/spring")));
        assertTrue(loaded(w).startsWith("https://e.short.example/Event/spring?tel=" + kr.ixvalio.Verified.PHONE + "&uuid="));
        // an installed app whose launcher is not named MainActivity
        android.content.ComponentName shop = new android.content.ComponentName("com.example.shop", "com.example.shop.ShopHome");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shop);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shop, launcher);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        assertTrue(client.shouldOverrideUrlLoading(w, request("barodummy://com.example.shop")));
        assertEquals(shop, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void clickToCallDialsTheNumberTheServerHandsOut() throws Exception {
        WebViewActivity a = open("http://mobile.service.example/info/event").get();
        fromPage(() -> a.clicktocall("{\"mode\":\"clickToCallRequest\",\"recv_tel_no\":\"0200000001\",\"send_tel_no\":\"01012345678\",\"appuuid\":\"uuid-i11\",\"keyword_name\":\"바로고객센터\"}"));
        Intent call = await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getDataString().startsWith("tel:"));
    }

    @Test
    public void boxQrAndBoxBeaconAnswerThePage() throws Exception {
        WebViewActivity a = open("http://mobile.service.example/info/event").get();
        WebView w = webView(a.getWindow().getDecorView());
        for (String value : new String[]{"http://www.qrservice.example/app/qr/BOX_QR?box=12", "BOX-7'\");x(\""}) { // a box's address, or any other code
            fromPage(() -> a.openBoxQr());
            Intent qr = shadowOf(app).getNextStartedActivity();
            assertEquals("Y", qr.getStringExtra("openAtWebview"));
            Activity scanner = AppStart.open(qr);
            Intent capture = shadowOf(scanner).getNextStartedActivityForResult().intent;
            BarcodeResult code = new BarcodeResult();
            code.value = value;
            shadowOf(scanner).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(BarcodeCaptureActivity.BarcodeObject, (Parcelable) code));
            ShadowLooper.idleMainLooper();
            assertEquals("box_qr_result(" + org.json.JSONObject.quote(value) + ")", shadowOf(w).getLastEvaluatedJavascript());
        }

        fromPage(() -> a.openBoxBeacon());
        String js = await(() -> {
            String url = loaded(w);
            return url != null && url.contains("box_beacon_result") ? url : null;
        });
        assertEquals("javascript:box_beacon_result('http://3.short.example/b1')", js);
        fromPage(() -> a.beaconAlert());
        assertEquals("비콘과 거리가 멀거나 주변에 보관함 비콘이 없습니다.", String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void qrLoginResultReturnsToTheApp() throws Exception {
        WebViewActivity a = open("http://mobile.service.example/info/event").get();
        a.backToMainActivityWithLoginSuccess();
        assertEquals("로그인 되었습니다", ShadowToast.getTextOfLatestToast());
        assertEquals("kr.ixvalio.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        WebViewActivity b = open("http://mobile.service.example/info/event").get();
        b.backToMainActivityWithLoginFail("만료된 QR");
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(b.isFinishing());
    }

    @Test
    public void newWebViewShowsALongPushMessageAndClosesOnHome() throws Exception {
        Activity a = AppStart.open(new Intent(app, NewWebViewActivity.class).putExtra("tag", "<p>긴 본문</p>").putExtra("call_act", "GCMIntentService"));
        WebView w = webView(a.getWindow().getDecorView());
        assertEquals("<p>긴 본문</p>", shadowOf(w).getLastLoadData().data);
        a.findViewById(kr.ixvalio.R.id.back_to_app).performClick();
        assertTrue(a.isFinishing());
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
