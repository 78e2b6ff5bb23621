package kr.ixvalio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The portal's WebView. Its pages may play video full screen; VideoEnabledWebChromeClient moves
 * the video into the video layout and back.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
