// Stand-in for org.altbeacon.beacon.BeaconParser (AltBeacon android-beacon-library, not served):
// holds the layout it is given; the stand-in scanner reads its beacons from a file, not the air.
package org.altbeacon.beacon;

public class BeaconParser {
    private String beaconLayout;

    public BeaconParser setBeaconLayout(String beaconLayout) {
        this.beaconLayout = beaconLayout;
        return this;
    }
}
