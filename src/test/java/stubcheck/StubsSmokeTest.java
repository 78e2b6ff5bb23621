package stubcheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.*;
import com.google.firebase.dynamiclinks.*;
import com.google.firebase.firestore.*;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;

import org.altbeacon.beacon.*;
import org.altbeacon.beacon.utils.UrlBeaconUrlCompressor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class StubsSmokeTest {
    public static class Bean { public String ad_name; private String home_url; public String getHome_url() { return home_url; } }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void all() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(ctx, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build());
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        assertEquals("", rc.getString("none"));
        assertEquals(0L, rc.getLong("none"));
        Task<Boolean> f = rc.fetchAndActivate();
        assertFalse(f.isComplete()); idle(); assertTrue(f.isSuccessful());

        final List<String> keys = new ArrayList<>();
        final DatabaseReference ads = FirebaseDatabase.getInstance().getReference().child("baro_ad").child("ad_datas");
        ads.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot s, String p) { keys.add(s.getKey() + "/" + p + "/" + s.child("ad_code").getValue()); if (keys.size() == 20) ads.removeEventListener(this); }
            public void onChildChanged(DataSnapshot s, String p) {}
            public void onChildRemoved(DataSnapshot s) {}
            public void onChildMoved(DataSnapshot s, String p) {}
            public void onCancelled(DatabaseError e) {}
        });
        idle();
        assertEquals(20, keys.size());
        assertEquals("1/null/AD0001", keys.get(0));
        assertEquals("20/19/AD0020", keys.get(19));
        final Bean[] bean = new Bean[1];
        FirebaseDatabase.getInstance().getReference().child("myApp").child("baro").addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { bean[0] = s.getValue(Bean.class); }
            public void onCancelled(DatabaseError e) {}
        });
        final Object[] missing = {"x"};
        FirebaseDatabase.getInstance().getReference().child("myApp").child("nope").addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { missing[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) {}
        });
        idle();
        assertEquals("바로앱", bean[0].ad_name);
        assertEquals("http://mobile.portal.example/", bean[0].getHome_url());
        assertNull(missing[0]);

        FirebaseFirestore fs = FirebaseFirestore.getInstance();
        Map<String, String> m = new HashMap<>(); m.put("keyword", "k"); m.put("ic_name", "i"); m.put("type", "1");
        fs.collection("bookmark").document("0101").collection("position").document("2").set(m);
        fs.collection("bookmark").document("0101").collection("position").document("1").set(m);
        fs.collection("bookmark").document("0101").collection("position").document("3").set(m);
        fs.collection("bookmark").document("0101").collection("position").document("3").delete();
        Task<QuerySnapshot> q = fs.collection("bookmark").document("0101").collection("position").get();
        Task<QuerySnapshot> kw = fs.collection("myKeyword").get();
        idle();
        assertEquals(2, q.getResult().size());
        assertEquals("1", q.getResult().iterator().next().getId());
        assertEquals(3, kw.getResult().size());

        File out = new File(ctx.getFilesDir(), "x.png");
        final boolean[] ok = {false, false};
        FirebaseStorage.getInstance().getReference().child("baro_01.png").getFile(out).addOnSuccessListener(t -> ok[0] = true);
        FirebaseStorage.getInstance().getReference().child("none.png").getFile(new File(ctx.getFilesDir(), "y")).addOnFailureListener(e -> ok[1] = true);
        idle();
        assertTrue(ok[0] && ok[1] && out.length() > 100);

        Task<ShortDynamicLink> sl = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse("https://links.example/?apn=kr.ixvalio&link=https://deeplink.example/welcome?myapp%3Dbaro%26referee%3D0101")).buildShortDynamicLink();
        idle();
        Uri shortLink = sl.getResult().getShortLink();
        System.out.println(shortLink + " " + sl.getResult().getPreviewLink());
        Task<PendingDynamicLinkData> d = FirebaseDynamicLinks.getInstance().getDynamicLink(new Intent(Intent.ACTION_VIEW, shortLink));
        Task<PendingDynamicLinkData> none = FirebaseDynamicLinks.getInstance().getDynamicLink(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:123")));
        idle();
        assertEquals("baro", d.getResult().getLink().getQueryParameter("myapp"));
        assertEquals("0101", d.getResult().getLink().getQueryParameter("referee"));
        assertNull(none.getResult());

        final List<String> urls = new ArrayList<>();
        final BeaconManager bm = BeaconManager.getInstanceForApplication(ctx);
        bm.getBeaconParsers().add(new BeaconParser().setBeaconLayout("s:0-1=feaa"));
        BeaconConsumer consumer = new BeaconConsumer() {
            public void onBeaconServiceConnect() {
                bm.addRangeNotifier((beacons, region) -> { for (Beacon b : beacons) urls.add(UrlBeaconUrlCompressor.uncompress(b.getId1().toByteArray())); });
                try { bm.startRangingBeaconsInRegion(new Region("all", null, null, null)); } catch (Exception e) { throw new RuntimeException(e); }
            }
        };
        bm.bind(consumer);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2300));
        bm.unbind(consumer);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
        assertEquals(Arrays.asList("http://3.short.example/b1", "http://3.short.example/b1"), urls);
    }
}
