// Stand-in for org.altbeacon.beacon.utils.UrlBeaconUrlCompressor (AltBeacon android-beacon-library,
// not served): expands an Eddystone-URL identifier (scheme-prefix byte, then characters and the
// expansion codes of the Eddystone-URL format) into the URL.
package org.altbeacon.beacon.utils;

public class UrlBeaconUrlCompressor {
    private static final String[] SCHEMES = {"http://www.", "https://www.", "http://", "https://"};
    private static final String[] EXPANSIONS = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    public static String uncompress(byte[] compressedURL) {
        if (compressedURL == null || compressedURL.length == 0) {
            return null;
        }
        int scheme = compressedURL[0] & 0xff;
        StringBuilder url = new StringBuilder(scheme < SCHEMES.length ? SCHEMES[scheme] : "");
        for (int i = 1; i < compressedURL.length; i++) {
            int b = compressedURL[i] & 0xff;
            if (b < EXPANSIONS.length) {
                url.append(EXPANSIONS[b]);
            } else {
                url.append((char) b);
            }
        }
        return url.toString();
    }
}
