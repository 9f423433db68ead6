// Stand-in for ycbjie X5WebView: an android.webkit.WebView with JavaScript on, whose clients report to an InterWebListener.
package com.ycbjie.webviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Extends the platform android.webkit.WebView here, whereas the library's X5WebView extends
 * Tencent X5's WebView.
 */
public class X5WebView extends WebView {

    /** The error types given to InterWebListener.showErrorView. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ERROR {
        int TIMEOUT = 1;
        int NO_NET = 2;
        int STATE_404 = 3;
        int RECEIVED_ERROR = 4;
    }

    private final X5WebChromeClient x5WebChromeClient = new X5WebChromeClient();
    private final X5WebViewClient x5WebViewClient = new X5WebViewClient();

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(x5WebChromeClient);
        setWebViewClient(x5WebViewClient);
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    public X5WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }
}
