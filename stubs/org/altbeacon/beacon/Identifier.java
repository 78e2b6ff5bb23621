// Stand-in for org.altbeacon.beacon.Identifier (AltBeacon android-beacon-library, not served): a
// beacon identifier, made from hex ("0x" optional) and handed back as bytes.
package org.altbeacon.beacon;

public class Identifier {
    private final byte[] value;

    private Identifier(byte[] value) {
        this.value = value;
    }

    public static Identifier parse(String hex) {
        String digits = hex.startsWith("0x") ? hex.substring(2) : hex;
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return new Identifier(bytes);
    }

    public byte[] toByteArray() {
        return value.clone();
    }
}
