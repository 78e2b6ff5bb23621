// Stand-in for com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener (IGAWorks
// AdPopcorn SSP SDK, not served).
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode errorCode);

    void OnBannerAdClicked();
}
