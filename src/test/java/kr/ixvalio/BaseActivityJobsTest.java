package kr.ixvalio;

import static kr.ixvalio.AppStart.await;
import static kr.ixvalio.MainActivityTest.PHONE;
import static kr.ixvalio.MainActivityTest.alert;
import static kr.ixvalio.MainActivityTest.intent;
import static kr.ixvalio.MainActivityTest.nextStarted;
import static kr.ixvalio.MainActivityTest.popup;
import static kr.ixvalio.MainActivityTest.prefs;
import static kr.ixvalio.MainActivityTest.verified;
import static kr.ixvalio.Verified.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kr.ixvalio.common.BaroProgressView;
import kr.ixvalio.main.view.ContactActivity;
import kr.ixvalio.main.view.CustomerCenterActivity;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.KeywordSelectActivity;
import kr.ixvalio.main.view.SettingActivity;
import server.StandInServer;

/** The jobs BaseActivity carries, from the screens that extend it, as they use them. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.boot();
        StandInServer.reset();
    }

    /** The showing dialog that holds a text starting with this one (rey material and androidx dialogs), or null. */
    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text, true) != null) return d;
        }
        return null;
    }

    static View find(View v, String text, boolean prefix) {
        if (v instanceof TextView && v.isShown() && (prefix ? ((TextView) v).getText().toString().startsWith(text) : ((TextView) v).getText().toString().equals(text))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, prefix);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the button labelled exactly so in the showing dialog that holds the text. */
    static void click(String dialogText, String button) {
        Dialog d = dialogWith(dialogText);
        assertNotNull("no dialog with " + dialogText, d);
        find(d.getWindow().getDecorView(), button, false).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into a text field (rey material's EditText wraps its input view). */
    static void type(View field, String text) {
        if (field instanceof com.rey.material.widget.EditText) ((com.rey.material.widget.EditText) field).setText(text);
        else ((TextView) field).setText(text);
    }

    static SettingActivity settings() throws Exception {
        verified(PHONE);
        SettingActivity s = (SettingActivity) AppStart.open(intent(SettingActivity.class));
        while (nextStarted() != null) { }
        return s;
    }

    @Test
    public void firstRunAndSimGates() throws Exception {
        Activity unverified = AppStart.open(intent(SettingActivity.class));
        assertTrue(unverified.isFinishing());
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());

        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        SettingActivity s = settings();
        assertFalse(s.isFinishing());
        assertNotNull(dialogWith("USIM 칩이 없습니다.\nUSIM 칩을 확인하여 주세요"));
        click("USIM 칩이 없습니다.", "확인");
        assertTrue(s.isFinishing());
    }

    @Test
    public void loginDialogWithProgressAndToastFromAScreenThatNeedsAMember() throws Exception {
        verified(PHONE);
        post("https://mobile.service.example/member/register", "mbr_id=" + PHONE + "&mbr_pswd=123456&mbr_name=hong&mbr_phone_no=" + PHONE + "&os_type=and");
        KeywordSelectActivity k = (KeywordSelectActivity) AppStart.open(intent(KeywordSelectActivity.class));
        type(k.findViewById(R.id.activity_keyword_select_edt_keyword), "새키워드");
        k.findViewById(R.id.activity_keyword_select_btn_search).performClick();
        ListView list = k.findViewById(R.id.activity_keyword_select_list_keyword);
        await(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.list_select_keywprd_status).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("로그인 해주시기 바랍니다.", ShadowToast.getTextOfLatestToast());

        Dialog login = dialogWith("바로앱 로그인");
        type(login.findViewById(R.id.dialog_login_edt_id), PHONE);
        type(login.findViewById(R.id.dialog_login_edt_pw), "123456");
        click("바로앱 로그인", "로그인");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof BaroProgressView && progress.isShowing());
        await(() -> prefs("private_account").getBoolean("isLogin", false));
        assertFalse(progress.isShowing());
        assertFalse(login.isShowing());
        assertEquals(k.getString(R.string.success_login), ShadowToast.getTextOfLatestToast());
        assertEquals("hong", prefs("private_account").getString("mbr_name", ""));
    }

    @Test
    public void deniedPermissionExplainsAndOffersTheSettings() throws Exception {
        verified(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity c = (ContactActivity) AppStart.open(intent(ContactActivity.class));
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(c).getLastRequestedPermission().requestedPermissions[2]);
        c.onRequestPermissionsResult(2, shadowOf(c).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertNotNull(dialogWith("전화기능 및 주소록으로 편리하게 사용할 수 있습니다\n권한을 허용 해주시기 바랍니다"));
        click("전화기능 및 주소록으로", "설정으로 이동");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void appInfoAndRecommenderFromTheSettings() throws Exception {
        post("https://mobile.service.example/member/recommend_proc", "prnts_phone_no=01077778888&rcmd_path=sms&inst_phone_no=" + PHONE);
        SettingActivity s = settings();
        s.findViewById(R.id.activity_setting_btn_recommend_info).performClick();
        await(() -> alert("os ver. : ") != null);
        assertEquals("앱 정보", String.valueOf(shadowOf(alert("os ver. : ")).getTitle()));
        assertTrue(String.valueOf(shadowOf(alert("os ver. : ")).getMessage()).contains("인증횟수 : 1"));
        assertTrue(String.valueOf(shadowOf(alert("os ver. : ")).getMessage()).replace("-", "").contains(PHONE));

        // a recommender without an install time: the install time goes to the server first
        s.findViewById(R.id.activity_setting_btn_recommend_recommender_info).performClick();
        await(() -> "true".equals(prefs("SPrecommend").getString("Recommended", "")));
        assertEquals("01077778888", prefs("SPrecommend").getString("prnts_phone_no", ""));
        // then the recommender's details
        s.findViewById(R.id.activity_setting_btn_recommend_recommender_info).performClick();
        await(() -> alert("전화번호 : ") != null);
        assertEquals("추천인 정보", String.valueOf(shadowOf(alert("전화번호 : ")).getTitle()));
        assertTrue(String.valueOf(shadowOf(alert("전화번호 : ")).getMessage()).contains("설치일자 : 20"));
        assertTrue(String.valueOf(shadowOf(alert("전화번호 : ")).getMessage()).replace("-", "").contains("01077778888"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void smsRecommendationOpensTheComposerWithTheInstallLink() throws Exception {
        SettingActivity s = settings();
        prefs("SPrecommend").edit().putString("Recommended", "true").commit();
        s.findViewById(R.id.activity_setting_btn_app_recommend).performClick();
        Finger.tap(popup(R.id.dialog_recommend_sms_btn));
        ShadowLooper.idleMainLooper();
        Dialog d = dialogWith("앱 설치자 휴대폰 번호를");
        ((com.rey.material.widget.EditText) d.findViewById(R.id.dialog_recommend_edt_phoneNO)).setText("010-5555-6666");
        click("SMS 전송", "SMS 전송");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:01055556666", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("https://deeplink.example/welcome?myapp=baro&referee=" + PHONE));
    }

    @Test
    public void initialPasswordPopupOpensAndClosesWithBack() throws Exception {
        verified(PHONE);
        CustomerCenterActivity c = (CustomerCenterActivity) AppStart.open(intent(CustomerCenterActivity.class));
        c.findViewById(R.id.activity_setting_customer_initpw_btn).performClick();
        assertNotNull(popup(R.id.dialog_init_pw_closeBtn));
        c.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(popup(R.id.dialog_init_pw_closeBtn));
    }
}
