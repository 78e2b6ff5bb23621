// Stand-in for org.altbeacon.beacon.Beacon (AltBeacon android-beacon-library, not served): a seen
// beacon and its first identifier.
package org.altbeacon.beacon;

public class Beacon {
    private final Identifier id1;

    Beacon(Identifier id1) {
        this.id1 = id1;
    }

    public Identifier getId1() {
        return id1;
    }
}
