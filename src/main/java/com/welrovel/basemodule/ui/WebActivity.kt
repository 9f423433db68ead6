/*
 * Shows a web page in its own screen. Callers go through startActivity, which puts a title key and
 * a URL into the intent. initData turns the key into the header text and loads the URL.
 * initListener attaches one listener to both the chrome client and the view client, so page
 * progress drives the progress bar. The web view is destroyed before the base class teardown runs.
 */
package com.welrovel.basemodule.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.ycbjie.webviewlib.InterWebListener
import com.welrovel.basemodule.R
import com.welrovel.basemodule.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {

    companion object {
        /**
         * title should be a WebConstant key. Keys other than privacy or service, such as growth,
         * leave the header at its layout text.
         */
        fun startActivity(title: Int, web: String, context: Context) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("web", web)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun onDestroy() {
        x5WebView.destroy()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        progress.show()
        progress.setColor(Color.parseColor("#FF00D6D3"), Color.parseColor("#FF00CE7C"))

    }


    override fun initData() {
        // If the title extra is missing, the key falls back to privacy, so the header reads the
        // privacy agreement text.
        when (intent.getIntExtra("title", WebConstant.privacy)) {
            WebConstant.privacy -> {
                tv_title.text = "隐私协议"
            }
            WebConstant.service -> {
                tv_title.text = "服务协议"
            }
        }
        x5WebView.loadUrl(intent.getStringExtra("web"))
    }

    override fun initListener() {
        super.initListener()

        img_back.setOnClickListener {
            finish()
        }

        x5WebView.getX5WebChromeClient().setWebListener(interWebListener)
        x5WebView.getX5WebViewClient().setWebListener(interWebListener)
    }



    // Both clients share this listener. hindProgressBar hides the bar, and startProgress hands
    // newProgress to it. The error and title callbacks do nothing.
    val interWebListener = object : InterWebListener {

        override fun hindProgressBar() {
            progress.hide()
        }

        override fun startProgress(newProgress: Int) {
            progress.setWebProgress(newProgress)
        }
        override fun showErrorView(type: Int) {
        }
        override fun showTitle(title: String?) {
        }
    }
}
