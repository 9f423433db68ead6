/*
 * Shows a web page in an X5WebView, loading the URL from the "web" extra and picking the header
 * title from the int "title" extra matched against WebConstant codes. The progress bar is shown at
 * start, advanced by the listener's startProgress and hidden by hindProgressBar. The same listener
 * object is registered on both the chrome client and the view client. The web view is destroyed
 * before the base onDestroy runs.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_web

import android.graphics.Color
import android.os.Bundle

import com.ycbjie.webviewlib.InterWebListener
import com.ycbjie.webviewlib.X5WebView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity

import kotlinx.android.synthetic.main.activity_web.*

class WebActivity:BaseActivity() {


    override fun getLayoutId(): Int {

        return R.layout.activity_web
    }

    override fun onDestroy() {
       x5WebView.destroy()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        progress.show()
        progress.setColor(Color.parseColor("#FF00D6D3"), Color.parseColor("#FF00CE7C"));

    }

    override fun initData() {


        // The default 0 equals WebConstant.privacy, so a missing extra shows the privacy title; a
        // code other than 0, 1 or 2 leaves the title as it is.
        when(intent.getIntExtra("title",0)){
              WebConstant.privacy -> {


                  tv_title.text="隐私协议"


              }
              WebConstant.service ->{

                  tv_title.text="服务协议"
              }

              WebConstant.growth->{

                  tv_title.text="成长记录"

              }

        }



        x5WebView.loadUrl(intent.getStringExtra("web"))
    }

    override fun initListener() {

        super.initListener()


        img_back.setOnClickListener {
            finish()
        }

        x5WebView.x5WebChromeClient.setWebListener(interWebListener)

        x5WebView.x5WebViewClient.setWebListener(interWebListener)

    }


    // showTitle and showErrorView ignore their input, so page titles and load errors do not change
    // the screen.
    val interWebListener: InterWebListener = object : InterWebListener {
        override fun showTitle(title: String?) {

        }

        override fun startProgress(newProgress: Int) {

            progress.setWebProgress(newProgress);
        }

        override fun showErrorView(@X5WebView.ERROR type: Int) {

        }

        override fun hindProgressBar() {
            progress.hide();
        }
    }




}
