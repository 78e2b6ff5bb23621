package kr.ixvalio.main.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the message store after the app hands a message to the messaging app. When a message
 * to one of the recipients shows up among the sent messages, the listener hears true; when none
 * has shown up within the timeout, it hears false. Either way it stops watching. The listener is
 * the Context given, and it is called on the main looper.
 */
public class SmsSendObserver extends ContentObserver {

	public interface SmsSendListener {
		void onSmsSendEvent(boolean aResult);
	}

	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final Uri SMS_SENT_URI = Uri.parse("content://sms/sent");
	private static final Uri MMS_URI = Uri.parse("content://mms");
	private static final Uri MMS_SENT_URI = Uri.parse("content://mms/sent");
	/** The "to" kind of an MMS address row. */
	private static final String MMS_ADDR_TO = "151";

	private final Context context;
	private final SmsSendListener listener;
	private final Set<String> recipients = new HashSet<>();
	private final int timeout;
	private final boolean isMMS;
	private final Handler handler;
	private long startTime;
	private boolean finished;

	private final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			finish(false);
		}
	};

	/**
	 * @param listenerActivity a Context that is also the SmsSendListener
	 * @param recipients       the numbers, separated by ',' or ';'
	 * @param timeoutMs        how long to wait for the message
	 * @param isMMS            whether the message is an MMS rather than an SMS
	 */
	public SmsSendObserver(Context listenerActivity, String recipients, int timeoutMs, boolean isMMS) {
		super(new Handler(Looper.getMainLooper()));
		this.context = listenerActivity;
		this.listener = (SmsSendListener) listenerActivity;
		for (String number : recipients.split("[,;]")) {
			String digits = digitsOf(number);
			if (digits.length() > 0) {
				this.recipients.add(digits);
			}
		}
		this.timeout = timeoutMs;
		this.isMMS = isMMS;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public void start() {
		startTime = System.currentTimeMillis();
		context.getContentResolver().registerContentObserver(isMMS ? MMS_URI : SMS_URI, true, this);
		handler.postDelayed(timeoutRunnable, timeout);
	}

	@Override
	public void onChange(boolean selfChange) {
		if (!finished && isSent()) {
			finish(true);
		}
	}

	private void finish(boolean sent) {
		if (finished) {
			return;
		}
		finished = true;
		handler.removeCallbacks(timeoutRunnable);
		context.getContentResolver().unregisterContentObserver(this);
		listener.onSmsSendEvent(sent);
	}

	/** Whether a message sent since start() went to one of the recipients. */
	private boolean isSent() {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			if (isMMS) {
				// The MMS store keeps its dates in seconds and its addresses in a table of their own.
				cursor = resolver.query(MMS_SENT_URI, new String[]{"_id"}, "date >= ?",
						new String[]{String.valueOf(startTime / 1000)}, null);
				while (cursor != null && cursor.moveToNext()) {
					if (mmsSentToRecipient(resolver, cursor.getLong(0))) {
						return true;
					}
				}
			} else {
				cursor = resolver.query(SMS_SENT_URI, new String[]{"address"}, "date >= ?",
						new String[]{String.valueOf(startTime)}, null);
				while (cursor != null && cursor.moveToNext()) {
					if (recipients.contains(digitsOf(cursor.getString(0)))) {
						return true;
					}
				}
			}
		} catch (RuntimeException e) {
			// No readable message store (no permission, or no such provider): wait for the timeout.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	private boolean mmsSentToRecipient(ContentResolver resolver, long mmsId) {
		Cursor addr = resolver.query(Uri.parse("content://mms/" + mmsId + "/addr"), new String[]{"address"},
				"type = ?", new String[]{MMS_ADDR_TO}, null);
		if (addr == null) {
			return false;
		}
		try {
			while (addr.moveToNext()) {
				if (recipients.contains(digitsOf(addr.getString(0)))) {
					return true;
				}
			}
			return false;
		} finally {
			addr.close();
		}
	}

	private static String digitsOf(String number) {
		return number == null ? "" : number.replaceAll("[^0-9]", "");
	}
}
