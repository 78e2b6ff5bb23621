package kr.ixvalio.main.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.R;

/**
 * Service that places an overlay window around a phone call. mMode selects which layout the
 * overlay uses.
 */
public class SecPhoneCall extends Service {

	private String mMode; 
	private String mMsg;
	public static Activity activityReference;
	
	private PhoneStateCheckListener phoneCheckListener;
	private Context mContext;
	private MediaPlayer mPlayer;
	private View mView;
	private WindowManager mManager;
	
	private TextView mTextViewDialogMsg;
	
	/**
	 * The two flags move together. Both are 0 before the call goes off-hook and both are 1 after
	 * it.
	 */
	private int mCALL_STATE_IDLE = 0;
	private int mCALL_STATE_OFFHOOK = 0;
	
	private Handler mHandler;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private SecPhoneCall mSecPhoneCall;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("fren","SecPhoneCall -> onCreate");
		
		mContext = getApplicationContext();
		mCALL_STATE_IDLE = 0;
		mCALL_STATE_OFFHOOK = 0;
		phoneCheckListener = new PhoneStateCheckListener(this);
		
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		 
        // From here on, call state changes reach PhoneStateCheckListener until the service is
        // destroyed.
        telephonyManager.listen(phoneCheckListener, PhoneStateListener.LISTEN_CALL_STATE);
        
	}
	
	@Override
	public void onDestroy() {
		// Resets the flags and removes any overlay still attached, so the window does not outlive
		// the service.
		mPushState = 0;
		mCALL_STATE_IDLE = 0;
		mCALL_STATE_OFFHOOK = 0;
		if (mView != null) {
			 WindowManager winMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			 winMgr.removeView(mView);
			 mView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both values fall back to "" when the extra is missing or empty. With mode "",
		// showTopWindow attaches nothing.
		mMode = "";
		mMsg = "";
		if (!TextUtils.isEmpty(intent.getExtras().getString("mode"))) mMode = intent.getExtras().getString("mode");
		if (!TextUtils.isEmpty(intent.getExtras().getString("msg"))) mMsg = intent.getExtras().getString("msg");
		Log.i("fren","SecPhoneCall -> onStartCommand -> mMode: " + mMode);
		Log.i("fren","SecPhoneCall -> onStartCommand -> mMsg: " + mMsg);
		
		return super.onStartCommand(intent, flags, startId);
	}

	private int mPushState = 0;

	public void showTopWindow() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// Mode "sec" plays the default ringtone and shows the sec layout. Tapping the overlay
		// removes it and releases the player.
		if (!TextUtils.isEmpty(mMode) && mMode.equals("sec")) {
			mPlayer = MediaPlayer.create(mContext.getApplicationContext(), Settings.System.DEFAULT_RINGTONE_URI);
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
				mPlayer.release();
			}
			mPlayer.start();
			
			mView = inflater.inflate(R.layout.activity_sec_call, null);
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mView is nulled after removal, so later checks never try to remove it a
					// second time.
					if (mView != null) {
						WindowManager winMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
						 winMgr.removeView(mView);
						 mView = null;
					}
					if (mPlayer != null) {
						mPlayer.release();
					}
				}
			});
		}
		else if (!TextUtils.isEmpty(mMode) && mMode.equals("sfc")) {
			
			// Mode "sfc" shows the message passed in the "msg" extra inside the sfc layout.
			mView = inflater.inflate(R.layout.activity_sfc_call, null);
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mView != null) {
						WindowManager winMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
						 winMgr.removeView(mView);
						 mView = null;
					}
				}
			});
			
			mTextViewDialogMsg = (TextView) mView.findViewById(R.id.sfc_msg);
			mTextViewDialogMsg.setText(mMsg);
		}
		else if (!TextUtils.isEmpty(mMode) && mMode.equals("auth")) {
			// Mode "auth" shows the auth layout, which is dismissed by a tap.
			mView = inflater.inflate(R.layout.activity_auth, null);
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mView != null) {
						WindowManager winMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
						 winMgr.removeView(mView);
						 mView = null;
					}
				}
			});
			
		}
		
		// Wraps the content in size. FLAG_NOT_TOUCH_MODAL lets touches outside the view go to the
		// windows behind it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
		
		mManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		
		// For any unrecognised mode no view is inflated, so nothing is added.
		if (mView != null) {
			Log.i("fren","SecPhoneCall -> showTopWindow");
			mManager.addView(mView, params);
		}
	}

	public class PhoneStateCheckListener extends PhoneStateListener {
		
		PhoneStateCheckListener(SecPhoneCall serviceMain) {
			mSecPhoneCall = serviceMain;
		}
		
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Log.i("fren", "state : " + state);
			switch(state){
				case TelephonyManager.CALL_STATE_IDLE:
					// Idle before any off-hook event shows the overlay. This branch can run again
					// on each idle callback while both flags are 0.
					if (mCALL_STATE_IDLE == 0 && mCALL_STATE_OFFHOOK == 0) {
						Log.i("fren","SecPhoneCall -> TelephonyManager.CALL_STATE_IDLE");
						showTopWindow();
					}
					else if (mCALL_STATE_IDLE == 1 && mCALL_STATE_OFFHOOK == 1) {
						if (mView != null) {
							 WindowManager winMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
							 winMgr.removeView(mView);
							 mView = null;
						}
						Intent intent = new Intent(mContext, SecPhoneCall.class);
						stopService(intent);
						
						if (mPlayer != null) {
							mPlayer.release();
						}
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.i("fren","SecPhoneCall -> TelephonyManager.CALL_STATE_OFFHOOK");
					// Marks the call as answered or dialled, so the next idle callback takes the
					// teardown branch.
					mCALL_STATE_OFFHOOK = 1;
					mCALL_STATE_IDLE = 1;
					
					break;
				// Ringing changes no state. Only off-hook arms the teardown.
				case TelephonyManager.CALL_STATE_RINGING:
					Log.i("fren","SecPhoneCall -> TelephonyManager.CALL_STATE_RINGING");
					break;
				}
		}
	}
}
