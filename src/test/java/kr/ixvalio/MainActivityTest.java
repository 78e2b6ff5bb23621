package kr.ixvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import kr.ixvalio.main.view.IntroActivity;
import kr.ixvalio.main.view.splash.BaroSplashActivity;
import kr.ixvalio.main.view.splash.DownloadSplashActivity;
import server.StandInServer;

/** Issue 12: from the launcher to the main screen, and what MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String PHONE = "01012345678";

    @Before
    public void setUp() throws Exception {
        AppStart.boot();
        StandInServer.reset();
    }

    /**
     * Prior state (until a shared Verified helper lands on main): the phone verified the way
     * IntroSecondActivity does it — install_app, the call to the ARS number, confirm_auth — and the
     * preferences that flow writes.
     */
    static void verified(String phone) throws Exception {
        JSONObject install = new JSONObject(post("https://api.callauth.example/install_app.php", "appsid=sid1&app_os_type=and&app_os_version=35&app_cp_carr=&gcmid=&playerid=&app_version=3.5"));
        String uuid = install.getString("appuuid");
        StandInServer.arsCall(install.getString("phonenum"), phone);
        assertTrue(post("https://api.callauth.example/confirm_auth.php", "appuuid=" + uuid + "&appsid=sid1").contains("\"return\":true"));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("private_account", 0).edit().putString("uuid", uuid).putString("session_id", "sid1").putString("phon_no", phone).commit();
        app.getSharedPreferences("baro_check", 0).edit().putString("myAppName", "baro").putString("originMyAppName", "baro").putBoolean("is_begin_auth", true).commit();
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) { os.write(form.getBytes("UTF-8")); }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }

    /** Runs the main looper until the condition holds (background HTTP threads post back to it), at most ~8 s. */
    static void await(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 80 && !cond.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue("condition not reached", cond.call());
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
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
    }
}
