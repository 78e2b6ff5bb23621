// Stand-in for org.altbeacon.beacon.BeaconManager (AltBeacon android-beacon-library, not served):
// bind() connects the consumer later on the main looper; while bound, ranging reports each scan
// period (1.1 s) the beacons listed in stubs/beacons.txt (one identifier-1 in hex per line, '#'
// starts a comment), all of them inside the region.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stubdata.StubFiles;

public class BeaconManager {
    private static final long SCAN_PERIOD_MILLIS = 1100;
    private static BeaconManager instance;

    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<>();
    private final List<RangeNotifier> rangeNotifiers = new CopyOnWriteArrayList<>();
    private final Set<BeaconConsumer> consumers = Collections.newSetFromMap(new IdentityHashMap<BeaconConsumer, Boolean>());
    private final Handler main = new Handler(Looper.getMainLooper());

    private BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void bind(final BeaconConsumer consumer) {
        if (consumers.add(consumer)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (consumers.contains(consumer)) {
                        consumer.onBeaconServiceConnect();
                    }
                }
            });
        }
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            main.removeCallbacksAndMessages(null);
        }
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.add(notifier);
    }

    public void startRangingBeaconsInRegion(final Region region) throws RemoteException {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (consumers.isEmpty()) {
                    return;
                }
                List<Beacon> beacons = scan();
                for (RangeNotifier notifier : rangeNotifiers) {
                    notifier.didRangeBeaconsInRegion(beacons, region);
                }
                main.postDelayed(this, SCAN_PERIOD_MILLIS);
            }
        }, SCAN_PERIOD_MILLIS);
    }

    private static List<Beacon> scan() {
        List<Beacon> beacons = new ArrayList<>();
        try {
            byte[] bytes = StubFiles.read("beacons.txt");
            if (bytes == null) {
                return beacons;
            }
            for (String line : new String(bytes, "UTF-8").split("\n")) {
                String hex = line.replaceAll("#.*", "").trim();
                if (!hex.isEmpty()) {
                    beacons.add(new Beacon(Identifier.parse(hex)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("beacons.txt", e);
        }
        return beacons;
    }
}
