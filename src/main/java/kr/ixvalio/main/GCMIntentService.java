/*
 * Runs on the IntentService worker thread for each GCM intent handed over by a
 * WakefulBroadcastReceiver. It parses the JSON in the "message" extra into a GCMObj and posts one
 * notification that opens TermsViewActivity. The object's type picks the icon, the text and the
 * screen position passed on, and the receiver's wake lock is released when handling ends.
 */
package kr.ixvalio.main;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import kr.ixvalio.R;
import kr.ixvalio.main.object.GCMObj;
import kr.ixvalio.main.view.TermsViewActivity;
import kr.ixvalio.util.LogManager;
import kr.ixvalio.util.network.JsonParser;

public class GCMIntentService extends IntentService {
	private static final LogManager log = LogManager.getInstance(GCMIntentService.class);
	/**
	 * Every notification uses this one ID, so each new message replaces the one still showing
	 * instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 1;

	public GCMIntentService() {
		super("GCMIntentService");
	}

	private void sendNotification(GCMObj obj) {
		Log.d("fren", "GCMIntentService -> sendNotification obj: "+obj);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder b = new NotificationCompat.Builder(this).setStyle(new NotificationCompat.BigTextStyle().bigText(obj.getTitle())).setContentTitle(obj.getTitle()).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).setVibrate(new long[] { 0, 500 });
		Intent newIntent = new Intent(getApplicationContext(), TermsViewActivity.class);

		// Type 0 opens position 5 with the event icon, and type 1 opens position 4 with the notice
		// icon; any other type keeps the launcher icon, with no content text and no position
		// extra.
		switch (obj.getType()) {
		case 0:
			newIntent.putExtra("position", 5);
			b.setSmallIcon(R.drawable.message_event).setContentText("바로앱 이벤트");
			break;
		case 1:
			newIntent.putExtra("position", 4);
			b.setSmallIcon(R.drawable.message_common).setContentText("바로앱 공지사항");
			break;
		}

		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras, so a tap opens the latest position; newer Android releases require a mutability
		// flag such as FLAG_IMMUTABLE.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		b.setContentIntent(contentIntent);
		
		// Builds the notification and issues it.
		mNotificationManager.notify(NOTIFICATION_ID, b.build());
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		Log.d("fren", "GCMIntentService -> onHandleIntent");
		final Bundle extras = intent.getExtras();
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		final String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			Log.i("fren", "Base GCMIntentService -> gcm msg : "+ extras.getString("message"));

			// Only MESSAGE_TYPE_MESSAGE produces a notification; unknown message types fall
			// through like the ignored ones.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				// send errors are ignored
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				// deleted-message notices are ignored
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Post notification of received message.
				final String msg = intent.getStringExtra("msg");
				GCMObj obj = JsonParser.getGCMObj(extras.getString("message"));
				sendNotification(obj);

				Log.i("fren", "Base GCMIntentService -> Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}

}
