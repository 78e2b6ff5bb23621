/*
 * A broadcast receiver that, on its first broadcast, creates one PhonStateReceiver with its stored
 * URL and mode and registers it for service-state and call-state events. On outgoing-call
 * broadcasts it passes the dialled number to that listener.
 */
package kr.ixvalio.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import kr.ixvalio.util.LogManager;

public class ServiceReceiver extends BroadcastReceiver {

    private static final LogManager log = LogManager.getInstance(ServiceReceiver.class);

    private String url;
    private OnActivityListener listener;
    private PhonStateReceiver phoneListener;

    private TelephonyManager telephony;
    private boolean isWebView;


    public ServiceReceiver(String url, boolean isWebView, OnActivityListener listener) {
        this.url = url;
        this.listener = listener;
        this.isWebView = isWebView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        log.e("ServiceReceiver onReceive");
        Log.d("fren", "ServiceReceiver -> onReceive");

        // The listener is created once and reused, so it keeps its off-hook state across
        // broadcasts.
        if(phoneListener == null) {
            phoneListener = new PhonStateReceiver(context, url, isWebView, ServiceReceiver.this, listener);
        }

        // Registration happens only on the first broadcast, since telephony stays non-null
        // afterwards.
        if(telephony == null) {
            telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneListener.setTelephony(telephony);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_SERVICE_STATE);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

            Log.i("fren", "내가 건 번호 : " + intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER));
            phoneListener.setOutGoingNumber(intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER));
        }

    }

    /**
     * Only flags the listener; listening actually stops at its next IDLE state, and nothing
     * happens if no broadcast has arrived yet.
     */
    public void unregister(){
        if(phoneListener != null){
            phoneListener.setUnregister(true);
        }

    }

}
