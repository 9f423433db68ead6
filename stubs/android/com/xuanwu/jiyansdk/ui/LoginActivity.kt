// Stand-in for the carrier one-click login SDK (JiYan): the one-click login page, built in code from CustomUIConfig.
package com.xuanwu.jiyansdk.ui

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.xuanwu.jiyansdk.AuthHelper
import com.xuanwu.jiyansdk.utils.JiYanException

/**
 * Settings (SharedPreferences "Setting"):
 *  - "carrierPhone": this device's number, shown masked (138****5678); blank when unset;
 *  - "carrierToken": the token the carrier gives for it. The login button (tag "loginButton") answers
 *    oneClickLoginCompletion(token), or aExceptionOccurred(JiYanException code 1) when it is empty.
 * With the clause box (tag "clauseCheck") unticked the button only shows agreeServiceItems. The return
 * button (tag "navReturn") and the back key answer clickedCloseButton(); the app then calls
 * AuthHelper.closeLoginActivity().
 */
class LoginActivity : Activity() {
    private lateinit var clauseCheck: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shown = this
        val config = CustomUIConfig
        requestedOrientation = if (config.isLandspace) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        if (!config.navHidden) {
            val nav = LinearLayout(this).apply { setBackgroundColor(config.navColor); gravity = Gravity.CENTER_VERTICAL }
            nav.addView(ImageView(this).apply {
                tag = "navReturn"
                if (config.navReturnImgID != 0) setImageResource(config.navReturnImgID)
                setOnClickListener { onBackPressed() }
            }, LinearLayout.LayoutParams(dp(48), dp(48)))
            nav.addView(TextView(this).apply { text = config.navText; setTextColor(config.navTextColor); textSize = 17f })
            root.addView(nav, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))
        }
        val body = FrameLayout(this)
        root.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val phone = setting("carrierPhone")
        body.addView(TextView(this).apply {
            tag = "number"
            text = if (phone.length >= 7) phone.take(3) + "****" + phone.takeLast(4) else phone
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.numberSize.toFloat())
        }, at(config.numberOffsetY))
        val button = TextView(this).apply {
            tag = "loginButton"
            text = config.loginBtnText
            gravity = Gravity.CENTER
            if (config.loginBtnImgID != 0) setBackgroundResource(config.loginBtnImgID)
            setOnClickListener { login(setting("carrierToken")) }
        }
        body.addView(button, at(config.loginBtnOffsetY, if (config.loginBtnWidth > 0) dp(config.loginBtnWidth) else ViewGroup.LayoutParams.WRAP_CONTENT, dp(config.loginBtnHeight)))
        if (!config.switchAccHidden) {
            body.addView(TextView(this).apply {
                tag = "switchAccount"
                text = "切换账号"
                setOnClickListener { AuthHelper.loginCallback?.clickedSwitchAccountButton() }
            }, at(config.loginBtnOffsetY + config.loginBtnHeight + 16))
        }
        config.customeWidget?.let { widget ->
            (widget.parent as? ViewGroup)?.removeView(widget)
            body.addView(widget, at(config.customeWidgetOffsetY, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        body.addView(clauseRow(), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = dp(config.clauseOffsetBY) })
        setContentView(root)
    }

    private fun clauseRow(): View {
        val config = CustomUIConfig
        val row = LinearLayout(this).apply { gravity = Gravity.CENTER }
        clauseCheck = CheckBox(this).apply {
            tag = "clauseCheck"
            isChecked = config.clauseCheckState
            visibility = if (config.clauseCheckHidden) View.GONE else View.VISIBLE
            if (config.clauseCheckedImgID != 0 && config.clauseUncheckedImgID != 0) {
                buttonDrawable = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_checked), getDrawable(config.clauseCheckedImgID))
                    addState(intArrayOf(), getDrawable(config.clauseUncheckedImgID))
                }
            }
        }
        row.addView(clauseCheck)
        // Each "{*}" of clauseString takes the next clause title, coloured and linked to its page.
        val clauses = config.clauseArray.entries.iterator()
        val pattern = config.clauseString.ifEmpty { config.clauseArray.keys.joinToString("") { "{*}" } }
        val text = SpannableStringBuilder()
        pattern.split("{*}").forEachIndexed { index, part ->
            if (index > 0 && clauses.hasNext()) {
                val (title, url) = clauses.next()
                val start = text.length
                text.append(title)
                text.setSpan(URLSpan(url), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.setSpan(ForegroundColorSpan(config.clauseColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text.append(part)
        }
        row.addView(TextView(this).apply {
            tag = "clause"
            setText(text)
            setTextColor(config.clauseBaseColor)
            movementMethod = LinkMovementMethod.getInstance()
        })
        return row
    }

    private fun login(token: String) {
        val config = CustomUIConfig
        if (!config.clauseCheckHidden && !clauseCheck.isChecked) {
            if (config.showTipInfo && config.agreeServiceItems.isNotEmpty()) {
                Toast.makeText(this, config.agreeServiceItems, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val callback = AuthHelper.loginCallback ?: return
        if (token.isNotEmpty()) {
            callback.oneClickLoginCompletion(token)
        } else {
            callback.aExceptionOccurred(JiYanException(JiYanException.NO_TOKEN, "未获取到本机号码认证", "the setting carrierToken is empty"))
        }
    }

    override fun onBackPressed() {
        AuthHelper.loginCallback?.clickedCloseButton() ?: close()
    }

    internal fun close() {
        finish()
        overridePendingTransition(0, CustomUIConfig.closeAnim)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (shown === this) {
            shown = null
            AuthHelper.loginCallback = null
        }
    }

    private fun setting(key: String) = getSharedPreferences("Setting", Context.MODE_PRIVATE).all[key]?.toString().orEmpty()

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun at(top: Int, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) =
        FrameLayout.LayoutParams(width, height, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = dp(top) }

    companion object {
        internal var shown: LoginActivity? = null
    }
}
