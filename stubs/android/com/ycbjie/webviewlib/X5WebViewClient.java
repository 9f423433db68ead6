// Stand-in for ycbjie X5WebViewClient: loads links in the same view and reports page end and errors to the InterWebListener.
package com.ycbjie.webviewlib;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Extends the platform WebViewClient here, not Tencent X5's WebViewClient as in the library.
 */
public class X5WebViewClient extends WebViewClient {

    private InterWebListener webListener;

    public void setWebListener(InterWebListener listener) {
        webListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webListener != null) webListener.hindProgressBar();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (webListener == null || !request.isForMainFrame()) return;
        int code = error.getErrorCode();
        webListener.showErrorView(code == ERROR_TIMEOUT ? X5WebView.ERROR.TIMEOUT
                : code == ERROR_HOST_LOOKUP || code == ERROR_CONNECT ? X5WebView.ERROR.NO_NET : X5WebView.ERROR.RECEIVED_ERROR);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (webListener != null && request.isForMainFrame() && errorResponse.getStatusCode() == 404) {
            webListener.showErrorView(X5WebView.ERROR.STATE_404);
        }
    }
}
