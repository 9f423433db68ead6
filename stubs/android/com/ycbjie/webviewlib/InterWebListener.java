// Stand-in for ycbjie webviewlib: the page callbacks X5WebView's clients report (progress, title, error, finished).
package com.ycbjie.webviewlib;

public interface InterWebListener {
    void hindProgressBar();

    void showErrorView(@X5WebView.ERROR int type);

    void startProgress(int newProgress);

    void showTitle(String title);
}
