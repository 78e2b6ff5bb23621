// Stand-in for an IGAWorks install-referrer receiver the code calls as ha.b_2 (the library cannot
// be told, so the name is kept): it receives the forwarded broadcast and records nothing.
package ha;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class b_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
