// Stand-in for com.igaworks.ssp.AdSize (IGAWorks AdPopcorn SSP SDK, not served).
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50
}
