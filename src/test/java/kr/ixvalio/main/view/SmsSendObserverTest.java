package kr.ixvalio.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsSendObserverTest {

    public static class Listener extends Activity implements SmsSendObserver.SmsSendListener {
        final List<Boolean> events = new ArrayList<>();

        @Override
        public void onSmsSendEvent(boolean aResult) {
            events.add(aResult);
        }
    }

    /** The SMS store: its sent box holds one message, to {@link #sentTo}, or none. */
    public static class SmsProvider extends ContentProvider {
        static String sentTo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"address"});
            if (sentTo != null && uri.toString().equals("content://sms/sent")) {
                cursor.addRow(new Object[]{sentTo});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aSentMessageToARecipientIsReportedOnceAndSilenceTimesOut() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Listener listener = Robolectric.buildActivity(Listener.class).setup().get();
        Uri sent = Uri.parse("content://sms/sent");

        new SmsSendObserver(listener, "010-1111-2222, 01033334444", 15000, false).start();
        SmsProvider.sentTo = "01099998888";
        listener.getContentResolver().notifyChange(sent, null);
        ShadowLooper.idleMainLooper();
        assertTrue(listener.events.isEmpty());

        SmsProvider.sentTo = "010-3333-4444";
        listener.getContentResolver().notifyChange(sent, null);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(true), listener.events);

        SmsProvider.sentTo = null;
        new SmsSendObserver(listener, "0105555", 15000, false).start();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(true, false), listener.events);
    }
}
