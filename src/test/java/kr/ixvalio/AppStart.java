package kr.ixvalio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The host's part: starts the app as Android would (the Application from the manifest, then the
 * launcher activity from its MAIN/LAUNCHER filter, following each activity that one starts until
 * one stays), prints that activity and the texts of its visible views, and writes its window to
 * target/start.png. The start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * What Android does around the Application that Robolectric leaves out: the manifest's content
     * providers (FirebaseInitProvider, FileProvider) are set up, the runtime permissions the manifest asks for are
     * granted, as a person would, and the stand-in server runs.
     */
    public static Application boot() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // A new process on Android: FileProvider's roots, cached statically, are those of this test's data folder.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        if (info.providers != null) for (ProviderInfo p : info.providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        return app;
    }

    /** Starts the app and returns the activity that stays on screen. */
    public static Activity start() throws Exception {
        Application app = boot();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        ActivityInfo launcher = launchers.get(0).activityInfo; // an activity-alias starts its target activity
        Activity shown = open(intent.setClassName(app, launcher.targetActivity != null ? launcher.targetActivity : launcher.name));
        for (int hops = 0; hops < 10; hops++) {
            Activity next = next();
            if (next == null) break;
            if (!next.isFinishing() || shown.isFinishing()) shown = next;
        }
        return shown;
    }

    /** Creates, starts and resumes the activity that intent names, as Android would, and lets its posted work run. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        // As on Android, an activity that finishes in onCreate is not started or shown.
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Opens the next activity of this app that was asked for with startActivity, or returns null when none was. */
    public static Activity next() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return open(intent);
            }
        }
        return null;
    }

    /** Runs the main looper, its clock in step, until the call gives neither null nor false (background threads post back to it), and returns that; fails after about 10 s. */
    public static <T> T await(Callable<T> what) {
        try {
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                T t = what.call();
                if (t != null && !Boolean.FALSE.equals(t)) return t;
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void startReachesTheFirstScreen() throws Exception {
        Activity shown = start();
        assertNotNull(shown);
        View decor = shown.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Showing: " + shown.getClass().getName() + "\n");
        texts(decor, out);
        System.out.print(out);
        Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
