package kr.ixvalio;

import static kr.ixvalio.AppStart.await;
import static kr.ixvalio.Verified.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.ixvalio.main.view.FrenQRActivity;
import kr.ixvalio.main.view.InfoActivity;
import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.KeywordLogActivity;
import kr.ixvalio.main.view.SettingActivity;
import kr.ixvalio.main.view.WebViewActivity;
import kr.ixvalio.util.FrenSQLite;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import kr.ixvalio.main.view.splash.BaroSplashActivity;
import kr.ixvalio.main.view.splash.DownloadSplashActivity;
import server.StandInServer;

/** From the launcher to the main screen, and what MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String PHONE = Verified.PHONE;

    @Before
    public void setUp() throws Exception {
        AppStart.boot();
        StandInServer.reset();
    }

    /** Prior state: the phone verified as the ARS flow leaves it (the shared helper). */
    static void verified(String phone) throws Exception {
        Verified.phone(RuntimeEnvironment.getApplication(), phone);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }


    /** A view of a window the app added through the WindowManager (the full-screen popups), or null. */
    @SuppressWarnings("unchecked")
    static View popup(int id) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : (List<View>) views.get(global)) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** The showing alert whose message starts with the text, or null. */
    static android.app.AlertDialog alert(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing() && String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()).startsWith(text)) return (android.app.AlertDialog) d;
        }
        return null;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static MainActivity main() throws Exception {
        verified(PHONE);
        MainActivity main = (MainActivity) AppStart.open(intent(MainActivity.class));
        while (nextStarted() != null) { }
        return main;
    }

    @Test
    public void launchGoesToIntroOnFreshInstallAndToMainOnceVerified() throws Exception {
        Activity shown = AppStart.start();
        assertEquals(IntroActivity.class, shown.getClass());

        verified(PHONE);
        AppStart.open(intent(BaroSplashActivity.class));
        Activity main = AppStart.next();
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(main.isFinishing());

        Activity splash = AppStart.open(intent(DownloadSplashActivity.class));
        assertTrue(AppStart.next() == null);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class, AppStart.next().getClass());
        // left with Back before its two seconds are up, it opens nothing
        Activity left = AppStart.open(intent(DownloadSplashActivity.class));
        left.onBackPressed();
        new android.app.Instrumentation().callActivityOnDestroy(left);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppStart.next() == null);
    }

    @Test
    public void mainScreenPagesIconsAndButtons() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        View banner = main.findViewById(R.id.banner);

        main.findViewById(R.id.main_top_key).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, banner.getVisibility());
        main.findViewById(R.id.main_top_voice).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.findViewById(R.id.main_top_fav).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.main_top_payback).performClick();
        Intent payback = nextStarted();
        assertEquals(WebViewActivity.class.getName(), payback.getComponent().getClassName());
        assertTrue(payback.getStringExtra("url").contains("?tel=" + PHONE + "&uuid=" + prefs("private_account").getString("uuid", "")));

        main.findViewById(R.id.nfc_btn_qr).performClick();
        assertEquals(FrenQRActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.nfc_btn_state).performClick();
        assertEquals("현재 NFC 모듈이 기기에 없습니다.", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.main_btn_infomation).performClick();
        Activity info = AppStart.next();
        assertEquals(InfoActivity.class, info.getClass());
        assertEquals("앱 버전 : 3.5", ((TextView) info.findViewById(R.id.activity_info_txt_version)).getText().toString());

        main.findViewById(R.id.main_btn_call_log).performClick();
        assertEquals(KeywordLogActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.main_btn_settings).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckOffersANewerRelease() throws Exception {
        post("https://api.callauth.example/install_app.php", "appsid=other&app_os_type=and&app_version=3.6");
        MainActivity main = main();
        await(() -> alert("새로운 버전의 앱이 업데이트\n되었습니다.\n\n최신버전: 3.6") != null);
        alert("새로운 버전의 앱이 업데이트").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=kr.ixvalio", nextStarted().getDataString());

        // A release named in another form is not compared, and the main screen goes on.
        server.Release.set("3.6.1");
        MainActivity again = main();
        await(() -> "3.6.1".equals(again.marketAppVersion) && !again.packageAppVersion.isEmpty());
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialogOnTheMainScreen() throws Exception {
        server.Release.set("3.00-1509101916");
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(java.util.Collections.singletonList(task));
        MainActivity main = main();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("fren"));
    }

    @Test
    public void connectivityWatcherWarnsWhileOffline() throws Exception {
        MainActivity main = main();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        await(() -> alert("현재 인터넷이 끊겨있습니다.") != null);
    }

    @Test
    public void otherSimNumberClearsDataAndReturnsToIntro() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("01099998888");
        MainActivity main = main();
        assertNotNull(alert("인증받은 전화번호와 USIM이 다릅니다"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(prefs("baro_check").getBoolean("is_begin_auth", false));
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstInstallShowsThePaybackPopupAndUploadsTheFcmToken() throws Exception {
        // fresh install: the gate marks the first install and finishes in onCreate (Android then skips onStart)
        assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
        assertTrue(prefs("baro_check").getBoolean("isFirstInstall", false));
        main();
        await(() -> popup(R.id.first_install_paybackpoint) != null);
        assertEquals("1000", ((TextView) popup(R.id.first_install_paybackpoint)).getText().toString());
        Finger.swipe(popup(R.id.dialog_first_install_backView).getRootView(), 10, 10, 0); // a tap on the backdrop closes it
        assertNull(popup(R.id.first_install_paybackpoint));
        await(() -> prefs("private_account").getBoolean("isNewToken_update", false));
    }

    @Test
    public void favouritesAreUploadedToFirestoreOnTheFirstStart() throws Exception {
        FrenSQLite db = new FrenSQLite(RuntimeEnvironment.getApplication(), "favorit_list.db", null, 1);
        db.insert(db.getWritableDatabase(), 0, "바로", "ic_baro", "1");
        main();
        Task<QuerySnapshot> read = FirebaseFirestore.getInstance().collection("bookmark").document(PHONE).collection("position").get();
        await(() -> read.isComplete() && read.getResult().size() > 0);
        QueryDocumentSnapshot doc = read.getResult().iterator().next();
        assertEquals("1", doc.getId());
        assertEquals("바로", doc.getData().get("keyword"));
    }

    @Test
    public void recommendPopupShowsTheGenerationCounts() throws Exception {
        post("https://mobile.service.example/member/recommend_proc", "prnts_phone_no=" + PHONE + "&rcmd_path=sms&inst_phone_no=01055556666");
        MainActivity main = main();
        main.findViewById(R.id.main_top_recom).performClick();
        TextView sum = (TextView) popup(R.id.dialog_recommend_sum_result);
        await(() -> sum.getText().toString().startsWith("1세대"));
        assertEquals("1세대 : 1 대 , 2세대 : 0 대", sum.getText().toString());
        popup(R.id.dialog_popup_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(popup(R.id.dialog_recommend_sum_result) == null);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        MainActivity main = main();
        int shown = Integer.parseInt(prefs("fullpage_ad").getString("imageNum", "0"));
        main.onBackPressed();
        assertEquals("한번 더 누르면 종료합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(String.valueOf(shown % 19 + 1), prefs("fullpage_ad").getString("imageNum", ""));
    }

    /**
     * The rooting check runs su through the JVM's PATH. The tests' JVM is an ordinary phone (no su
     * on its PATH); a rooted phone is a child JVM whose PATH holds an su that runs.
     */
    @Test
    public void rootedPhoneIsClosed() throws Exception {
        java.nio.file.Path bin = java.nio.file.Files.createTempDirectory("rooted-bin");
        java.nio.file.Path su = java.nio.file.Files.write(bin.resolve("su"), "#!/bin/sh\nexit 0\n".getBytes("UTF-8"));
        assertTrue(su.toFile().setExecutable(true));
        List<String> cmd = new java.util.ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.addAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
        cmd.addAll(java.util.Arrays.asList("-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", RootedPhone.class.getName()));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(new java.io.File(System.getProperty("user.dir")));
        pb.environment().put("PATH", bin.toString());
        Process child = pb.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        child.getInputStream().transferTo(out);
        assertEquals(out.toString("UTF-8"), 0, child.waitFor());
    }

    /** Run only by rootedPhoneIsClosed, in the child JVM. */
    @RunWith(RobolectricTestRunner.class)
    public static class RootedPhone {
        @Test
        public void closes() throws Exception {
            AppStart.boot();
            prefs("baro_check").edit().putBoolean("is_begin_auth", true).commit();
            MainActivity main = (MainActivity) AppStart.open(intent(MainActivity.class));
            await(() -> rootedAlert() != null);
            rootedAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(main.isFinishing());
        }

        static android.app.AlertDialog rootedAlert() {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.AlertDialog && d.isShowing() && "루팅이 된 폰에서는 바로앱을 사용할 수 없습니다".equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()))) return (android.app.AlertDialog) d;
            }
            return null;
        }
    }
}
