/*
 * Forwards each broadcast it receives, unchanged, to the onReceive method of a new b_2 instance.
 */
package kr.ixvalio.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ha.b_2;

public class adPopcornReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        b_2 mReceiver = new b_2();
        mReceiver.onReceive(context,intent);
    }
}
