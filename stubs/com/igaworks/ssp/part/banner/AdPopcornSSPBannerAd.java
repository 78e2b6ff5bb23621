// Stand-in for com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd (IGAWorks AdPopcorn SSP SDK, not
// served): an empty banner view; it shows no ad, and loadAd asks no server, so no callback comes.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class AdPopcornSSPBannerAd extends FrameLayout {
    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public AdPopcornSSPBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setBannerAnimType(BannerAnimType animType) {
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
    }

    public void loadAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
