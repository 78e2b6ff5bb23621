// Stand-in for org.altbeacon.beacon.Region (AltBeacon android-beacon-library, not served): a named
// region; null identifiers match any beacon.
package org.altbeacon.beacon;

public class Region {
    private final String uniqueId;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.uniqueId = uniqueId;
    }
}
