package kr.ixvalio;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

/**
 * Prior state for tests of screens behind BaseActivity's verification gate: the phone is verified
 * as the ARS flow (IntroSecondActivity, then IntroThirdCompleteActivity) leaves it. The stand-in
 * server is told the same (install_app, a call to its ARS number, confirm_auth), and the
 * preferences that flow writes are put: baro_check is_begin_auth/myAppName/originMyAppName/
 * isIntroView, private_account uuid/session_id/phon_no. Call after AppStart.boot(). The
 * verification flow itself is tested through its screens in AccountTest.
 */
public final class Verified {
    /** The phone number the helper verifies. */
    public static final String PHONE = "01012345678";

    private Verified() {
    }

    public static void phone(Context app) throws Exception {
        phone(app, PHONE);
    }

    public static void phone(Context app, String phoneNo) throws Exception {
        StandInServer.start();
        String sid = Long.toHexString(System.nanoTime());
        String install = post("https://api.callauth.example/install_app.php", "appsid=" + sid + "&app_os_type=ANDROID&app_version=test");
        String ars = field(install, "phonenum"), uuid = field(install, "appuuid");
        StandInServer.arsCall(ars, phoneNo);
        String auth = post("https://api.callauth.example/confirm_auth.php", "appuuid=" + uuid + "&appsid=" + sid);
        String myapp = field(auth, "myapp");
        app.getSharedPreferences("private_account", Context.MODE_PRIVATE).edit()
                .putString("uuid", uuid).putString("session_id", sid).putString("phon_no", field(auth, "app_cid")).commit();
        app.getSharedPreferences("baro_check", Context.MODE_PRIVATE).edit()
                .putString("myAppName", myapp).putString("originMyAppName", myapp)
                .putBoolean("is_begin_auth", true).putString("isIntroView", "NO").commit();
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        if (!m.find()) throw new IllegalStateException(key + " missing in " + json);
        return m.group(1);
    }

    /** POSTs a form body to the stand-in server as another party would (another phone, the network) and returns the reply. */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }
}
