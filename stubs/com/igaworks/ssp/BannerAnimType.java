// Stand-in for com.igaworks.ssp.BannerAnimType (IGAWorks AdPopcorn SSP SDK, not served).
package com.igaworks.ssp;

public enum BannerAnimType {
    BOTTOM_SLIDE
}
