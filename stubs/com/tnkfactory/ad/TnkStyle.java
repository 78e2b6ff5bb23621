// Stand-in for com.tnkfactory.ad.TnkStyle (Tnk ad SDK, not served): the offer-wall header style.
package com.tnkfactory.ad;

public class TnkStyle {
    public static class AdWall {
        public static class Header {
            public static int textColor;
            public static int textSize;
        }
    }
}
