// Stand-in for ycbjie X5WebUtils: init for the web views; the platform WebView needs no X5 kernel, so there is nothing to load.
package com.ycbjie.webviewlib

import android.app.Application

object X5WebUtils {

    @JvmStatic
    fun init(application: Application) {
    }
}
