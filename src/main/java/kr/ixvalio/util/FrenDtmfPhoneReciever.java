/*
 * Broadcast receiver that sets up an inner PhoneStateListener on its first broadcast and records
 * the dialled number from outgoing-call broadcasts. Whenever a call goes off-hook, the listener
 * calls moveDtmf on the MainActivity given to the constructor. After unregister() has been called,
 * the listener stops receiving phone state once the next call returns to idle.
 */
package kr.ixvalio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import kr.ixvalio.MainActivity;

/**
 * DTMF를 위한 Phone State Call 클래스
 */
public class FrenDtmfPhoneReciever extends BroadcastReceiver {

    private TelephonyManager telephony;
    private IntroPhonStateReceiver phoneListener;
    private Context mContext = null;
    private int mStartDtmf = 0;

    public FrenDtmfPhoneReciever(Context context) {
        // This context must be a MainActivity: the listener casts it when a call goes off-hook,
        // and any other context throws ClassCastException there.
        mContext = context;
        Log.i("fren", "Start FrenDtmfPhoneReciever");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener and the TelephonyManager are created once per receiver instance, on the
        // first broadcast. Later broadcasts reuse them and register nothing again.
        if (phoneListener == null) {
            phoneListener = new IntroPhonStateReceiver(this);
        }
        if (telephony == null) {
            telephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            phoneListener.setTelephony(telephony);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_SERVICE_STATE);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        if (intent.getAction().equals(
                Intent.ACTION_NEW_OUTGOING_CALL)) {
            Bundle bundle = intent.getExtras();
            // The number is only stored on the listener, where getOutGoingNumber can read it.
            String phoneNumber = bundle.getString(Intent.EXTRA_PHONE_NUMBER);
            phoneListener.setOutGoingNumber(phoneNumber);
        }
    }

    /**
     * Sets the listener's isUnregister flag. The listener stops listening for phone state when
     * the call that follows ends.
     */
    public void unregister() {
        // Before the first broadcast there is no listener yet, so the request is dropped and a
        // listener created later starts without the flag.
        if (phoneListener != null) {
            phoneListener.setUnregister(true);
        }
    }

    /**
     * Listener that reacts to call-state changes for the enclosing receiver. It holds the
     * unregister flag and the last outgoing number.
     */
    public class IntroPhonStateReceiver extends PhoneStateListener {
        private String TAG = "";

        private TelephonyManager telephony;

        private int offHookCnt;

        private boolean isUnregister;

        public String getOutGoingNumber() {
            return outGoingNumber;
        }

        public void setOutGoingNumber(String outGoingNumber) {
            this.outGoingNumber = outGoingNumber;
        }

        //아웃고잉 콜번호
        private String outGoingNumber;
        private FrenDtmfPhoneReciever receiver;


        public IntroPhonStateReceiver(FrenDtmfPhoneReciever receiver) {
            this.receiver = receiver;
        }

        public void setTelephony(TelephonyManager telephony) {
            this.telephony = telephony;
        }

        public TelephonyManager getTelephony() {
            return telephony;
        }

        public void setUnregister(boolean unregister) {
            isUnregister = unregister;
        }

        public boolean isUnregister() {
            return isUnregister;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // 전화가 울리는 상태
                case TelephonyManager.CALL_STATE_RINGING:
                    // A ringing call is only logged.
                    Log.i("fren", "case TelephonyManager.CALL_STATE_RINGING:");
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Off-hook is reported whenever a call becomes active, dialled or answered,
                    // and each time it triggers moveDtmf on the constructor's context.
                    Log.i("fren", "case TelephonyManager.CALL_STATE_OFFHOOK:");
                    ((MainActivity) mContext).moveDtmf();
                    break;

                // 전화가 끊어진 상태
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i("fren", "case TelephonyManager.CALL_STATE_IDLE:");
                    // Waiting for idle lets the current call still reach the off-hook handling.
                    // Without a TelephonyManager set through setTelephony, listening simply
                    // continues.
                    if (isUnregister && telephony != null) {
                        telephony.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                    break;

                default:
                    break;
            }
        }

    }

}
