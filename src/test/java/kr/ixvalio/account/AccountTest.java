package kr.ixvalio.account;

import static kr.ixvalio.AppStart.await;
import static kr.ixvalio.account.IntroTest.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.MatrixCursor;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import kr.ixvalio.AppStart;
import kr.ixvalio.MainActivity;
import kr.ixvalio.R;
import kr.ixvalio.Verified;
import kr.ixvalio.main.view.ADListActivity;
import kr.ixvalio.main.view.CompleteActivity;
import kr.ixvalio.main.view.ContactActivity;
import kr.ixvalio.main.view.CustomerCenterActivity;
import kr.ixvalio.main.view.KeywordListActivity;
import kr.ixvalio.main.view.LocationConfirmActivity;
import kr.ixvalio.main.view.MyAppSelectActivity;
import kr.ixvalio.main.view.MyKeywordListActivity;
import kr.ixvalio.main.view.MypageActivity;
import kr.ixvalio.main.view.MypageEditInfo;
import kr.ixvalio.main.view.MypageEditPW;
import kr.ixvalio.main.view.PushBoxActivity;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.main.view.TermsViewActivity;
import server.StandInServer;

/** Settings, the member account, my page, customer centre, documents and access-control completion. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.boot();
        StandInServer.reset();
        Verified.phone(app);
    }

    SharedPreferences account() {
        return app.getSharedPreferences("private_account", 0);
    }

    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the button labelled text in the dialog now showing. */
    static void clickInDialog(String text) {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        View b = byText(d.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, b);
        b.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view the screen last added to the window manager (its overlay popups). */
    static View lastPopup(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** A member registered on the server and logged in, as BaseActivity.login() leaves the preferences. */
    void member(String name, String pin) throws Exception {
        Verified.post("https://mobile.service.example/member/register", "mbr_id=" + Verified.PHONE + "&mbr_pswd=" + pin + "&mbr_name=" + name + "&mbr_phone_no=" + Verified.PHONE + "&os_type=and");
        account().edit().putString("mbr_id", Verified.PHONE).putString("mbr_pswd", pin).putString("mbr_name", name).putBoolean("isLogin", true).commit();
    }

    String opened(Activity from, int button) {
        from.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        Intent i = nextIntent();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void registerLogoutAndLoginWithThePin() throws Exception {
        Activity s = AppStart.open(new Intent(app, SettingActivity.class));
        s.findViewById(R.id.sub_setting_register_btn_register).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_register_edt_name)).setText("홍길동");
        ((EditText) d.findViewById(R.id.dialog_register_edt_pw)).setText("123456");
        ((EditText) d.findViewById(R.id.dialog_register_edt_re_pw)).setText("123456");
        clickInDialog("회원가입");
        assertEquals("홍길동", await(() -> account().getString("mbr_name", "").isEmpty() ? null : account().getString("mbr_name", "")));
        assertEquals(Verified.PHONE, account().getString("mbr_id", ""));
        assertTrue(account().getBoolean("isLogin", false));

        s.findViewById(R.id.activity_setting_btn_logout).performClick();
        clickInDialog("확인");
        assertEquals("", account().getString("mbr_id", "x"));
        assertEquals("", account().getString("mbr_pswd", "x"));
        assertFalse(account().getBoolean("isLogin", true));

        s = AppStart.open(new Intent(app, SettingActivity.class));
        ((GridPasswordView) s.findViewById(R.id.login_edt_pw)).setPassword("123456");
        s.findViewById(R.id.sub_setting_login_btn_login).performClick();
        assertEquals(Verified.PHONE, await(() -> account().getString("mbr_id", "").isEmpty() ? null : account().getString("mbr_id", "")));
        assertEquals("홍길동", account().getString("mbr_name", ""));
    }

    @Test
    public void registerReplyWithoutAStatIsNoSuccess() {
        assertEquals(100, kr.ixvalio.util.network.JsonParser.getRegisterResult("{\"stat\":\"ok\"}"));
        assertEquals(0, kr.ixvalio.util.network.JsonParser.getRegisterResult("<html>502 Bad Gateway</html>"));
    }

    @Test
    public void settingsButtonsOpenTheirScreensAndToggles() throws Exception {
        member("홍길동", "123456");
        Activity s = AppStart.open(new Intent(app, SettingActivity.class));
        assertEquals(KeywordListActivity.class.getName(), opened(s, R.id.activity_setting_btn_keyword_manage));
        assertEquals(CustomerCenterActivity.class.getName(), opened(s, R.id.activity_setting_btn_customer_center));
        assertEquals(PushBoxActivity.class.getName(), opened(s, R.id.activity_setting_btn_message_cubbyhole));
        assertEquals(MyKeywordListActivity.class.getName(), opened(s, R.id.activity_setting_btn_myKeyword_list));
        assertEquals(ADListActivity.class.getName(), opened(s, R.id.activity_setting_btn_point_adList));
        s.findViewById(R.id.activity_setting_btn_notice).performClick();
        Activity notice = AppStart.next();
        assertEquals("http://mobile.service.example/info/notice", shadowOf((WebView) notice.findViewById(R.id.activity_terms_view_webview)).getLastLoadedUrl());
        s.findViewById(R.id.activity_setting_btn_point_log).performClick();
        Intent log = nextIntent();
        assertEquals(TermsViewActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("https://mobile.service.example/member/pay_history?phone_no=" + Integer.toHexString(Integer.parseInt(Verified.PHONE.substring(1))), log.getStringExtra("baroPay_admin_url"));
        s.findViewById(R.id.activity_setting_btn_keyword_buy_select).performClick();
        Intent buy = nextIntent();
        assertTrue(buy.getStringExtra("url"), buy.getStringExtra("url").contains("login_st=ok"));

        s.findViewById(R.id.activity_setting_btn_push_mode).performClick();
        lastPopup(s).findViewById(R.id.dialog_mode_on_btn).performClick();
        assertEquals("off", app.getSharedPreferences("baro_check", 0).getString("pushMode", ""));
        lastPopup(s).findViewById(R.id.dialog_popup_close).performClick();
        s.findViewById(R.id.activity_setting_btn_voice_modee).performClick();
        View voice = lastPopup(s);
        (voice.findViewById(R.id.dialog_mode_off_btn).getVisibility() == View.VISIBLE ? voice.findViewById(R.id.dialog_mode_off_btn) : voice.findViewById(R.id.dialog_mode_on_btn)).performClick();
        assertTrue(app.getSharedPreferences("baro_check", 0).contains("isAuto_VoiceMode"));
        voice.findViewById(R.id.dialog_popup_close).performClick();

        assertEquals(MypageActivity.class.getName(), opened(s, R.id.activity_setting_btn_mypage));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void editNameThenPinThenWithdraw() throws Exception {
        member("홍길동", "123456");
        Activity mypage = AppStart.open(new Intent(app, MypageActivity.class));
        mypage.findViewById(R.id.myInfo_change_btn).performClick();
        Activity info = AppStart.next();
        assertTrue(info instanceof MypageEditInfo);
        ((EditText) info.findViewById(R.id.activity_mypage_editInfo_name)).setText("김철수");
        ((EditText) info.findViewById(R.id.activity_mypage_editInfo_email)).setText("kim@mail.example");
        info.findViewById(R.id.activity_myInfo_changeBtn).performClick();
        assertEquals(MainActivity.class.getName(), await(IntroTest::nextIntent).getComponent().getClassName());
        assertEquals("김철수", account().getString("mbr_name", ""));

        member("김철수", "123456");
        mypage.findViewById(R.id.myPW_change_btn).performClick();
        Activity pw = AppStart.next();
        assertTrue(pw instanceof MypageEditPW);
        // the eye's picture changes when the password is shown
        View eye = pw.findViewById(R.id.activity_myPW_eye_btn);
        Bitmap hidden = Bitmap.createBitmap(eye.getWidth(), eye.getHeight(), Bitmap.Config.ARGB_8888), shown = hidden.copy(Bitmap.Config.ARGB_8888, true);
        eye.draw(new Canvas(hidden));
        kr.ixvalio.Finger.tap(eye);
        eye.draw(new Canvas(shown));
        assertFalse(hidden.sameAs(shown));
        ((EditText) pw.findViewById(R.id.activity_mypage_editPW_oldPW)).setText("123456");
        ((EditText) pw.findViewById(R.id.activity_mypage_editPW_newPW)).setText("1234");
        ((EditText) pw.findViewById(R.id.activity_mypage_editPW_newPW_confirm)).setText("1234");
        pw.findViewById(R.id.activity_myPW_changeBtn).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, nextIntent());
        ((EditText) pw.findViewById(R.id.activity_mypage_editPW_newPW)).setText("654321");
        ((EditText) pw.findViewById(R.id.activity_mypage_editPW_newPW_confirm)).setText("654321");
        pw.findViewById(R.id.activity_myPW_changeBtn).performClick();
        assertEquals(MainActivity.class.getName(), await(IntroTest::nextIntent).getComponent().getClassName());
        assertTrue(Verified.post("https://mobile.service.example/member/login", "mbr_id=" + Verified.PHONE + "&mbr_pswd=654321&phone_no=" + Verified.PHONE).contains("\"ok\""));

        member("김철수", "654321");
        mypage.findViewById(R.id.activity_mypage_membership_withdrawal).performClick();
        clickInDialog("탈퇴");
        await(() -> byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "확인"));
        clickInDialog("확인");
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(mypage.isFinishing());
        assertEquals("", account().getString("mbr_id", "x"));
        assertFalse(account().getBoolean("isLogin", true));
        assertTrue(Verified.post("https://mobile.service.example/member/login", "mbr_id=" + Verified.PHONE + "&mbr_pswd=654321").contains("noid"));
    }

    @Test
    public void customerCentreDocumentsAndHomepage() throws Exception {
        Activity c = AppStart.open(new Intent(app, CustomerCenterActivity.class));
        assertFalse(((TextView) c.findViewById(R.id.activity_setting_customer_center_txt_version_name)).getText().toString().isEmpty());
        c.findViewById(R.id.activity_setting_customer_center_btn_private_policy).performClick();
        Activity doc = AppStart.next();
        assertEquals("개인정보 취급방침", ((TextView) doc.findViewById(R.id.activity_terms_view_txt_title)).getText().toString());
        assertEquals("http://mobile.service.example/info/privacy", shadowOf((WebView) doc.findViewById(R.id.activity_terms_view_webview)).getLastLoadedUrl());
        c.findViewById(R.id.activity_setting_customer_center_btn_goto_homepage).performClick();
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
    }

    /** The page calls baroweb.CompleteWithLoginSuccess(...); a WebView lets a page call only the bridge's @JavascriptInterface methods. */
    @Test
    public void accessControlCompletionShowsTheVisitAndGoesToMain() throws Exception {
        Activity page = AppStart.open(new Intent(app, kr.ixvalio.main.view.WebViewActivity.class).putExtra("url", "http://mobile.service.example/info/event"));
        Object baroweb = shadowOf((WebView) page.findViewById(R.id.activity_webview_view)).getJavascriptInterface("baroweb");
        java.lang.reflect.Method call = baroweb.getClass().getMethod("CompleteWithLoginSuccess", String.class, String.class, String.class, String.class);
        assertTrue(call.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        call.invoke(baroweb, "홍길동", "본관 3층", "2026-12-17", "10:30");
        Activity c = AppStart.next();
        assertTrue(c instanceof CompleteActivity);
        assertEquals("본관 3층", ((TextView) c.findViewById(R.id.complete_user_place)).getText().toString());
        c.findViewById(R.id.complete_confrim).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void profileAndBackgroundPicksThenReset() throws Exception {
        member("홍길동", "123456");
        Activity mypage = AppStart.open(new Intent(app, MypageActivity.class));
        SharedPreferences check = app.getSharedPreferences("baro_check", 0);
        mypage.findViewById(R.id.activity_mypage_btn_edit_miniprofile).performClick();
        Intent pick = shadowOf(mypage).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(mypage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        mypage.findViewById(R.id.activity_mypage_btn_edit_backImage).performClick();
        pick = shadowOf(mypage).getNextStartedActivityForResult().intent;
        shadowOf(mypage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertEquals("content://media/external/images/media/7", account().getString("profile_img", ""));
        assertEquals("content://media/external/images/media/8", account().getString("profile_back_img", ""));
        assertTrue(check.getBoolean("setProfileImg", false) && check.getBoolean("setBackImg", false));
        View back = mypage.findViewById(R.id.mypage_back); // the background fills the page
        assertEquals(mypage.findViewById(android.R.id.content).getHeight(), back.getHeight());
        mypage.findViewById(R.id.activity_mypage_default_btn).performClick();
        assertFalse(check.getBoolean("setProfileImg", true) || check.getBoolean("setBackImg", true));
    }

    @Test
    public void myAppPickerListsTheDatabaseAppsAndFiltersByCategory() throws Exception {
        org.robolectric.android.controller.ActivityController<MyAppSelectActivity> c = Robolectric.buildActivity(MyAppSelectActivity.class).create();
        Activity a = c.get();
        Spinner first = a.findViewById(R.id.myapp_category_spinner_first);
        // A category picked before the database has answered changes nothing.
        first.getOnItemSelectedListener().onItemSelected(first, null, java.util.Arrays.asList(a.getResources().getStringArray(R.array.myapp_category_first)).indexOf("개인"), 0);
        c.start().postCreate(null).resume().visible();
        RecyclerView list = await(() -> { RecyclerView r = a.findViewById(R.id.myApp_listview); return r.getAdapter() != null ? r : null; });
        assertEquals(3, list.getAdapter().getItemCount());
        first.setSelection(java.util.Arrays.asList(a.getResources().getStringArray(R.array.myapp_category_first)).indexOf("음식"));
        ShadowLooper.idleMainLooper();
        Spinner sec = a.findViewById(R.id.myapp_category_spinner_sec);
        sec.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("까페", sec.getSelectedItem().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The phone's address book (the contacts provider), holding three entries. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[][] rows = {{"1", "김민수", "01012341234"}, {"2", "이영희", "01056785678"}, {"3", "음성사서함", "*86#"}};
            for (Object[] r : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals("contact_id")) row[i] = r[0];
                    else if (projection[i].equals("display_name")) row[i] = r[1];
                    else if (projection[i].equals("data1")) row[i] = r[2];
                }
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void contactsListSearchAndCall() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        Activity a = AppStart.open(new Intent(app, ContactActivity.class));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((TextView) a.findViewById(R.id.search_hint)).getText().length() > 0); // the closed search shows a word
        kr.ixvalio.Finger.tap(a.findViewById(R.id.lay_label));
        EditText search = a.findViewById(R.id.et_search);
        assertTrue(search.getPaint().measureText("음성사서함") <= search.getWidth() - search.getTotalPaddingLeft() - search.getTotalPaddingRight()); // a typed name shows whole
        search.setText("영희");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        kr.ixvalio.Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contactActivity_contact_bg));
        clickInDialog("전화걸기");
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("01056785678", call.getData().getSchemeSpecificPart().replace("-", ""));
        kr.ixvalio.Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contactActivity_contact_bg));
        clickInDialog("추천링크 보내기");
        Intent sms = await(() -> { Intent i = nextIntent(); return i != null && Intent.ACTION_SENDTO.equals(i.getAction()) ? i : null; });
        assertEquals("01056785678", sms.getData().getSchemeSpecificPart().replace("-", ""));
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("referee=" + Verified.PHONE));
    }

    @Test
    public void locationConsentThenThePositionIsCached() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity s = AppStart.open(new Intent(app, SettingActivity.class));
        s.findViewById(R.id.activity_setting_btn_gps).performClick();
        Activity confirm = AppStart.next();
        assertTrue(confirm instanceof LocationConfirmActivity);
        confirm.findViewById(R.id.activity_location_confirm_btn_ok).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(confirm).getLastRequestedPermission().requestedPermissions[0]);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        confirm.onRequestPermissionsResult(shadowOf(confirm).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        assertEquals("37.5665", app.getSharedPreferences("baro_check", 0).getString("cachedGpsLat", ""));
        assertTrue(confirm.isFinishing());
        // the position is no longer followed once the screen is gone
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(confirm);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void installLinkToRecommendTheApp() throws Exception {
        Activity s = AppStart.open(new Intent(app, SettingActivity.class));
        s.findViewById(R.id.activity_setting_btn_app_recommend).performClick();
        lastPopup(s).findViewById(R.id.dialog_recommend_url_btn).performClick();
        String link = await(() -> app.getSharedPreferences("baro_check", 0).getString("dynamicLink_shortLink", null));
        assertTrue(link, link.startsWith("http"));
    }

    @Test
    public void contactsLoadOnceTheirPermissionIsGranted() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        Activity a = AppStart.open(new Intent(app, ContactActivity.class));
        assertTrue(java.util.Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        ((EditText) a.findViewById(R.id.et_search)).setText("영희"); // typed before the answer comes
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, shadowOf(a).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
