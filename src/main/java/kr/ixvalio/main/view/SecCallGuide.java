package kr.ixvalio.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

import kr.ixvalio.R;
import kr.ixvalio.main.service.SecPhoneCall;
import kr.ixvalio.util.FrenSingleton;

/**
 * Transparent, untitled overlay that stays open until the shared call state becomes "0", then
 * closes itself.
 */
public class SecCallGuide extends Activity {

    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String mMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window feature request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.activity_sec_call);

        // 타이머 결과를 메인 스레드에서 처리하기 위한 handler..
        mHandler = new Handler(getMainLooper());

        // 통화 상태가 "0" 이 되면 화면 닫기..
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty state, or any value other than "0", keeps the screen
                        // open and polling continues.
                        if (!TextUtils.isEmpty(FrenSingleton.getInstance().getmCallState())) {
                            if (FrenSingleton.getInstance().getmCallState().equals("0")) {

                                Log.i("fren", "SecCallGuide -> onCreate -> mode: " + FrenSingleton.getInstance().getmCallState());

                                // The timer and task are cleared here, so onDestroy's null checks
                                // skip them after this path.
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }

                                if (mTimerTask != null) {
                                    mTimerTask.cancel();
                                    mTimerTask = null;
                                }

                                if (mHandler != null) {
                                    mHandler = null;
                                }

                                finish();
                            }
                        }
                    }
                });
            }
        };

        mTimer = new Timer();
        // First check after 100 ms, then every 100 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 100, 100);
    }


    @Override
    protected void onDestroy() {

        // However this screen closes, SecPhoneCall is stopped with it.
        stopService(new Intent(this, SecPhoneCall.class));

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mHandler != null) {
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
