package kr.ixvalio;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of firebase-iid (named in robolectric.properties, for every test and the start
 * command): on a phone, Google Play services and Google's installation server hand out the
 * instance-id token; neither runs here, so the token is made locally.
 */
@Implements(FirebaseInstanceId.class)
public class LocalInstanceId {
    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "local-id";
            }

            @Override
            public String getToken() {
                return "local-token";
            }
        });
    }
}
