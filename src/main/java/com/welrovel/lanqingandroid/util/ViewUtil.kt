/*
 * Small stateless helpers for the app's screens: dp-to-pixel and screen measures, colouring the
 * map's two filter tabs, opening the WeChat customer service chat through the app-wide
 * MyApplication.api, and handing login launches to LoginHelpUtil. The two keyboard helpers work as
 * a pair: a caller first asks isShouldHideKeyboard with the focused view and the touch, and only
 * on true passes that view's window token to hideKeyboard.
 */
package com.welrovel.lanqingandroid.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.welrovel.lanqingandroid.MyApplication
import com.welrovel.lanqingandroid.R
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.util.LoginHelpUtil

/**
 * Helpers for hiding the soft keyboard when the user taps outside the focused text field, and
 * other small view helpers of the app's screens.
 */
object ViewUtil {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, then
     * 5.0, then 5.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getStatusBarHeight(context: Context): Int {
        // A missing platform dimen gives id 0, so the height falls back to 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * The map's filter tabs: an open filter shows in the theme colour with its arrow up.
     */
    fun changeMapFilterState(tvArea: TextView, tvCourse: TextView, imgArea: ImageView, imgCourse: ImageView,
                             isOpenArea: Boolean, isOpenCourse: Boolean) {
        // Both colours come from tvArea's context and serve both tabs.
        val open = ContextCompat.getColor(tvArea.context, R.color.theme)
        val closed = ContextCompat.getColor(tvArea.context, R.color.black)
        tvArea.setTextColor(if (isOpenArea) open else closed)
        tvCourse.setTextColor(if (isOpenCourse) open else closed)
        imgArea.setImageResource(if (isOpenArea) R.mipmap.map_filter_up else R.mipmap.map_filter_down)
        imgCourse.setImageResource(if (isOpenCourse) R.mipmap.map_filter_up else R.mipmap.map_filter_down)
    }

    /**
     * Opens the WeChat customer service chat; without the WeChat client the user is told so.
     */
    fun contactWechat(activity: Activity) {
        // Returns after the toast, so no request is sent without the client.
        if (!MyApplication.api.isWXAppInstalled) {
            ToastyUtil.showToast("未安装微信手机客户端")
            return
        }
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = "YOUR_WECHAT_CORP_ID"
        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        MyApplication.api.sendReq(req)
    }

    fun startLoginActivity(activity: Activity) = LoginHelpUtil.startAutoLoginActivity(activity)

    fun LoginByCode(context: Context) = LoginHelpUtil.LoginByCode(context)

    fun isShouldHideKeyboard(
        v: View?,
        event: MotionEvent
    ): Boolean {
        if (v != null && v is EditText) {
            // The field's rectangle in window coordinates. The comparisons are strict, so with
            // left 10 and width 100 a touch at x 10 counts as outside and hides the keyboard.
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // A null or non-text focus keeps the keyboard.
        return false
    }


    fun hideKeyboard(
        token: IBinder?,
        mActivity: Activity
    ) {
        // Without a window token nothing is hidden.
        if (token != null) {
            val im =
                mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (im != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
                im.hideSoftInputFromWindow(
                    token,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }
}
