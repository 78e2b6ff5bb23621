package kr.ixvalio.account;

import static kr.ixvalio.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import kr.ixvalio.AppStart;
import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.Verified;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.IntroSecondActivity;
import kr.ixvalio.main.view.IntroThirdCompleteActivity;
import kr.ixvalio.main.view.NewWebViewActivity;
import kr.ixvalio.main.view.Toturial;
import server.StandInServer;

/** First run: consent, install attribution, ARS phone verification, verified screen and tutorial. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.boot();
        StandInServer.reset();
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void consentsLinksAndPermissionsLeadToVerification() throws Exception {
        Activity intro = AppStart.start();
        assertTrue(intro instanceof IntroActivity);
        assertTrue(Arrays.asList(shadowOf(intro).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        kr.ixvalio.Finger.tap(intro.findViewById(R.id.intro_1_content_02));
        Intent page = nextIntent();
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://mobile.service.example/info/privacy", page.getStringExtra("url"));
        kr.ixvalio.Finger.tap(intro.findViewById(R.id.intro_1_chk_01));
        kr.ixvalio.Finger.tap(intro.findViewById(R.id.intro_1_chk_02));
        assertEquals(null, nextIntent());
        kr.ixvalio.Finger.tap(intro.findViewById(R.id.intro_1_chk_04));
        assertEquals("on", prefs("baro_check").getString("pushMode", ""));
        assertTrue(AppStart.next() instanceof IntroSecondActivity);
    }

    @Test
    public void installAttributionFromRemoteConfigThenTheDynamicLink() throws Exception {
        AppStart.start();
        assertEquals("null", await(() -> prefs("baro_check").getString("default_myapp", null)));
        Uri link = Uri.parse("https://links.example/?apn=kr.ixvalio&link=" + Uri.encode("https://deeplink.example/welcome?myapp=shop&referee=01011112222"));
        AppStart.open(new Intent(app, IntroActivity.class).setData(link));
        assertEquals("shop", await(() -> "shop".equals(prefs("baro_check").getString("default_myapp", null)) ? "shop" : null));
        assertEquals("01011112222", prefs("baro_check").getString("DLReferee", ""));
    }

    /** IntroActivity (total agree) → IntroSecondActivity → install_app → the ARS call (reaching the server unless phone is null) → idle → confirm_auth. */
    IntroSecondActivity callFromTheStart(String phone) throws Exception {
        Activity intro = AppStart.start();
        assertTrue(intro instanceof IntroActivity);
        intro.findViewById(R.id.intro_1_chk_totalagree).performClick();
        Activity second = AppStart.next();
        assertTrue(second instanceof IntroSecondActivity);
        second.findViewById(R.id.intro_2_btn_certify).performClick();
        Intent call = await(() -> { Intent i = nextIntent(); return i != null && Intent.ACTION_CALL.equals(i.getAction()) ? i : null; });
        if (phone != null) StandInServer.arsCall(call.getData().getSchemeSpecificPart(), phone);
        TelephonyManager tm = (TelephonyManager) second.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        return (IntroSecondActivity) second;
    }

    Intent verifyFromTheStart(String phone) throws Exception {
        callFromTheStart(phone);
        return await(IntroTest::nextIntent);
    }

    @Test
    public void aCallThatNeverReachedTheArsNumberVerifiesNothing() throws Exception {
        IntroSecondActivity second = callFromTheStart(null);
        java.util.ArrayList<android.view.View> label = new java.util.ArrayList<>(); // the hidden button's label goes with it
        second.getWindow().getDecorView().findViewsWithText(label, "인증", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());
        assertEquals(0, label.get(0).getWidth());
        await(() -> second.isFinishing() ? true : null);
        assertEquals(null, nextIntent());
        assertFalse(prefs("baro_check").getBoolean("is_begin_auth", false));
        assertEquals("", prefs("private_account").getString("phon_no", ""));
    }

    @Test
    public void anIncomingCallBeforeTheTapLeavesTheScreenWaiting() throws Exception {
        AppStart.start().findViewById(R.id.intro_1_chk_totalagree).performClick();
        Activity second = AppStart.next();
        TelephonyManager tm = (TelephonyManager) second.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        for (int i = 0; i < 20 && !second.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(second.isFinishing());
    }

    /** Verified from the start; a later call (a keyword's, say) after the screen is gone sends no confirm_auth again. */
    @Test
    public void arsVerificationFromTheStart() throws Exception {
        IntroSecondActivity second = callFromTheStart("01099998888");
        Intent done = await(IntroTest::nextIntent);
        assertEquals(IntroThirdCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(prefs("baro_check").getBoolean("is_begin_auth", false));
        assertEquals("01099998888", prefs("private_account").getString("phon_no", ""));
        assertEquals("baro", prefs("baro_check").getString("myAppName", ""));
        Activity third = AppStart.open(done);
        assertEquals("01099998888", ((TextView) third.findViewById(R.id.intro_3_txt_certify2)).getText().toString().replace("-", ""));
        assertTrue(second.isFinishing());
        new android.app.Instrumentation().callActivityOnDestroy(second);
        TelephonyManager tm = (TelephonyManager) second.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        String certs = "\"cert_cnt\":\"1\"";
        for (int i = 0; i < 20 && Verified.post("https://mobile.example/member/get_app_info", "phone_no=01099998888").contains(certs); i++) Thread.sleep(50);
        assertTrue(Verified.post("https://mobile.example/member/get_app_info", "phone_no=01099998888").contains(certs));
    }

    @Test
    public void verificationOfARecommendedPhoneStoresTheRecommender() throws Exception {
        Verified.post("https://mobile.service.example/member/recomm_insert", "inst_phone_no=01077776666&prnts_phone_no=01011112222&rcmd_path=sms");
        long before = System.currentTimeMillis() / 1000;
        Intent done = verifyFromTheStart("01077776666");
        assertEquals(IntroThirdCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("01011112222", prefs("SPrecommend").getString("prnts_phone_no", ""));
        assertEquals("true", prefs("SPrecommend").getString("Recommended", ""));
        long instTime = Long.parseLong(prefs("private_account").getString("inst_time", "0"));
        assertTrue(instTime >= before && instTime <= before + 60);
        Activity third = AppStart.open(done);
        assertTrue(((TextView) third.findViewById(R.id.intro_3_txt_recommend)).getText().toString().replace("-", "").contains("01011112222"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void verifiedScreenThenTheTutorialsFourPagesToMain() throws Exception {
        Verified.phone(app);
        Activity third = AppStart.open(new Intent(app, IntroThirdCompleteActivity.class));
        assertEquals("NO", prefs("baro_check").getString("isIntroView", ""));
        third.findViewById(R.id.intro_2_btn_certify).performClick();
        Activity tutorial = AppStart.next();
        assertTrue(tutorial instanceof Toturial);
        ViewPager pager = tutorial.findViewById(R.id.toturial_vpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        kr.ixvalio.Finger.tap(tutorial.findViewById(R.id.tp_go_more));
        Intent howTo = await(IntroTest::nextIntent);
        assertEquals("http://mobile.service.example/info/use_guide", howTo.getStringExtra("url"));
        kr.ixvalio.Finger.tap(tutorial.findViewById(R.id.tp_go_main));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}
