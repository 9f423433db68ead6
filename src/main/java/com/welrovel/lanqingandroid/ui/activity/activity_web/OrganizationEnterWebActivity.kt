/*
 * Shows one fixed web page in an X5 web view, with a progress bar that follows loading. It also
 * has a back button and an enter button that opens an XpopupEnter popup. A shared InterWebListener
 * links the web view's chrome and page clients to the progress bar.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.lxj.xpopup.XPopup
import com.ycbjie.webviewlib.InterWebListener
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.xpopupmodule.xpopup.XpopupEnter

import kotlinx.android.synthetic.main.activity_organization_enter_web.*

class OrganizationEnterWebActivity:BaseActivity() {
    companion object{
        fun startActivity(context: Context){
            // Starts the screen without extras, because the page address is fixed in url.
            context.startActivity(Intent(context,OrganizationEnterWebActivity::class.java))
        }
    }

    val url="https://app.sample-host.example/settled"

    override fun getLayoutId(): Int {
        return R.layout.activity_organization_enter_web
    }

    override fun onDestroy() {
        // The web view is destroyed before the base teardown runs.
        x5WebView.destroy()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        progress.show()
        progress.setColor(Color.parseColor("#FF00D6D3"), Color.parseColor("#FF00CE7C"));
    }

    override fun initData() {
        x5WebView.loadUrl(url)
        // Both the chrome client and the view client report to the same listener, so either one
        // can move or hide the progress bar.
        x5WebView.x5WebChromeClient.setWebListener(interWebListener)
        x5WebView.x5WebViewClient.setWebListener(interWebListener)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        atv_enter.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                XPopup.Builder(mActivity).asCustom(XpopupEnter(mActivity)).show()
            }

        })
    }


    // Progress values go to the bar, and the bar is hidden when loading ends; title and error
    // callbacks are ignored.
    val interWebListener= object : InterWebListener {
        override fun startProgress(newProgress: Int) {
            progress.setWebProgress(newProgress);
        }

        override fun showTitle(title: String) {

        }

        override fun hindProgressBar() {
            progress.hide()
        }

        override fun showErrorView(type: Int) {
        }

    }
}
