package kr.ixvalio.main;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import kr.ixvalio.AppStart;
import kr.ixvalio.Finger;
import kr.ixvalio.main.service.SecPhoneCall;
import kr.ixvalio.main.view.SecCallGuide;
import kr.ixvalio.util.FrenNfc;
import kr.ixvalio.util.FrenSingleton;

/** What the phone hands the app: an NFC card tap, call-state changes, a call placed. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.boot();
        kr.ixvalio.Verified.phone(app);
        // IntroActivity keeps the keyword call server's address.
        app.getSharedPreferences("baro_check", 0).edit().putString("post_server_url", "https://callserver.example/call.php").commit();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_RINGTONE_URI),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static Intent poll(Application app, String part) {
        return await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.toUri(0).contains(part)) return next;
            }
            return null;
        });
    }

    static void callState(Application app, int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "0200000001");
        ShadowLooper.idleMainLooper();
    }

    /** Card tap → /keyword/nfc → call.php → the keyword is called; when the call ends its page opens. */
    @Test
    public void nfcCardTapCallsTheKeywordAndItsPageOpensWhenTheCallEnds() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        byte[] uid = {0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6};
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, uid, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        NdefMessage card = new NdefMessage(NdefRecord.createMime("text/plain", new byte[0]), NdefRecord.createMime("text/plain", "baro".getBytes()));
        Intent tap = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(app, FrenNfc.class)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{card});
        AppStart.open(tap);
        Intent call = poll(app, "tel:");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("0200000001", call.getData().getSchemeSpecificPart().replace("-", ""));
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "0200000001"));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
        callState(app, TelephonyManager.CALL_STATE_IDLE);
        Intent page = poll(app, "WebViewActivity");
        assertEquals("http://mobile.service.example/info/notice", page.getStringExtra("url"));
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // a card that carries only its serial record calls the same way
        NdefMessage serialOnly = new NdefMessage(NdefRecord.createMime("text/plain", new byte[0]));
        AppStart.open(new Intent(tap).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{serialOnly}));
        assertEquals(Intent.ACTION_CALL, poll(app, "tel:").getAction());
    }

    static List<View> windows(Context c) {
        return ((ShadowWindowManagerImpl) Shadow.extract(c.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * A secure call: each mode's overlay shows while the phone is idle and goes at a tap (in mode
     * sec with its ringtone); the service stops when the call has come and gone; the guide closes on state "0".
     */
    @Test
    public void secureCallOverlayAndGuide() throws Exception {
        for (String mode : new String[] {"sec", "auth", "sfc"}) {
            ServiceController<SecPhoneCall> sec = Robolectric.buildService(SecPhoneCall.class,
                    new Intent(app, SecPhoneCall.class).putExtra("mode", mode).putExtra("msg", "보안전화 안내")).create().startCommand(0, 1);
            callState(app, TelephonyManager.CALL_STATE_IDLE);
            View overlay = windows(sec.get()).get(windows(sec.get()).size() - 1);
            MediaPlayer ring = ReflectionHelpers.getField(sec.get(), "mPlayer");
            if (mode.equals("sfc")) {
                assertEquals("보안전화 안내", ((android.widget.TextView) overlay.findViewById(kr.ixvalio.R.id.sfc_msg)).getText().toString());
            }
            Finger.tap(overlay);
            assertFalse(mode, windows(sec.get()).contains(overlay));
            assertEquals(mode.equals("sec"), ring != null && shadowOf(ring).getState() == ShadowMediaPlayer.State.END);
            callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
            callState(app, TelephonyManager.CALL_STATE_IDLE);
            assertEquals(SecPhoneCall.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }

        Activity guide = AppStart.open(new Intent(app, SecCallGuide.class));
        FrenSingleton.getInstance().setCallState("0");
        await(guide::isFinishing);
    }

    /** The DTMF receiver, registered by the main screen, hands an answered call to the DTMF app. */
    @Test
    public void dtmfReceiverHandsTheCallToTheDtmfApp() throws Exception {
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "kr.ixvalio.dtmf";
        ri.activityInfo.name = "kr.ixvalio.dtmf.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("kr.ixvalio.dtmf"), ri);
        Activity main = AppStart.open(new Intent(app, kr.ixvalio.MainActivity.class));
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "0200000001"));
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        // the call screen covers the main screen before the call is answered
        new android.app.Instrumentation().callActivityOnPause(main);
        callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.ixvalio.dtmf.MainActivity", next.getComponent().getClassName());
        // once that call has ended, a later call is not handed on by the paused screen
        callState(app, TelephonyManager.CALL_STATE_IDLE);
        shadowOf(app).clearNextStartedActivities();
        callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
