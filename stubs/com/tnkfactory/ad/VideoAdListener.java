// Stand-in for com.tnkfactory.ad.VideoAdListener (Tnk ad SDK, not served).
package com.tnkfactory.ad;

public abstract class VideoAdListener {
    public abstract void onClose(int orientation);

    public abstract void onFailure(int errorCode);

    public abstract void onLoad();

    public abstract void onShow();

    public abstract void onVideoCompleted(boolean isCompleted);
}
