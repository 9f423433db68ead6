// Stand-in for ycbjie X5WebChromeClient: reports page progress and title to the InterWebListener.
package com.ycbjie.webviewlib;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Extends the platform WebChromeClient here, not Tencent X5's as in the library.
 */
public class X5WebChromeClient extends WebChromeClient {

    private InterWebListener webListener;

    public void setWebListener(InterWebListener listener) {
        webListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener != null) webListener.startProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener != null) webListener.showTitle(title);
    }
}
