/*
 * Displays a course outline in a WebView: initData reads the document address from the
 * "outline_url" extra and opens it inside an online viewer page, with JavaScript enabled and file
 * access disabled.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import android.net.Uri
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity
import kotlinx.android.synthetic.main.activity_course_outline.*

class CourseOutLineActivity : BaseActivity() {

    private lateinit var outlineUrl:String


    override fun initData() {

        outlineUrl = intent.getStringExtra("outline_url")

        if (::outlineUrl.isInitialized){
            // JavaScript is needed because the viewer renders the document with scripts; the
            // address is URL-encoded so it travels as one query value.
            webview.settings.javaScriptEnabled = true
            webview.settings.setAllowFileAccess(false);
            webview.settings.setAllowFileAccessFromFileURLs(false);
            webview.settings.setAllowUniversalAccessFromFileURLs(false);
            // The outline document is shown through the pdf.js web viewer
            webview.loadUrl("https://mozilla.github.io/pdf.js/web/viewer.html?file="+Uri.encode(outlineUrl))
        }
    }

    override fun getLayoutId(): Int {

        return R.layout.activity_course_outline
    }
}
