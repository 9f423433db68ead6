// Stand-in for the carrier one-click login SDK (JiYan): the look of the one-click login page, set by the app before it opens.
package com.xuanwu.jiyansdk.ui

import android.graphics.Color
import android.view.View

/**
 * Sizes are sp (numberSize) and dp (the rest); offsets are from the top of the page body below the
 * navigation bar, clauseOffsetBY from its bottom. Kept but not drawn by LoginActivity: isPopupStyle,
 * logoHidden, sloganHidden, statusBarStyle (the page has no logo, slogan or popup form).
 */
object CustomUIConfig {
    var isLandspace = false
    var isPopupStyle = false
    var statusBarStyle = 0
    var logoHidden = false
    var sloganHidden = false

    var navHidden = false
    var navText = ""
    var navColor = 0
    var navTextColor = 0
    var navReturnImgID = 0

    var numberSize = 0
    var numberOffsetY = 0

    var loginBtnText = ""
    var loginBtnImgID = 0
    var loginBtnWidth = 0
    var loginBtnHeight = 0
    var loginBtnOffsetY = 0
    var switchAccHidden = false

    /** Clause titles to their page addresses, in the order they fill the "{*}" marks of clauseString. */
    var clauseArray = LinkedHashMap<String, String>()
    var clauseString = ""
    var clauseBaseColor = 0
    var clauseColor = 0
    var clauseOffsetBY = 0
    var clauseCheckHidden = false
    var clauseCheckState = false
    var clauseCheckedImgID = 0
    var clauseUncheckedImgID = 0
    /** Shown (when showTipInfo) if the login button is pressed with the clause box unticked. */
    var agreeServiceItems = ""
    var showTipInfo = false

    var customeWidget: View? = null
    var customeWidgetOffsetY = 0
    var closeAnim = 0

    init {
        reset()
    }

    fun reset() {
        isLandspace = false; isPopupStyle = false; statusBarStyle = 0; logoHidden = false; sloganHidden = false
        navHidden = false; navText = ""; navColor = Color.WHITE; navTextColor = Color.BLACK; navReturnImgID = 0
        numberSize = 24; numberOffsetY = 120
        loginBtnText = "一键登录"; loginBtnImgID = 0; loginBtnWidth = 0; loginBtnHeight = 48; loginBtnOffsetY = 200
        switchAccHidden = false
        clauseArray = LinkedHashMap(); clauseString = ""; clauseBaseColor = Color.GRAY; clauseColor = Color.BLUE
        clauseOffsetBY = 16; clauseCheckHidden = false; clauseCheckState = false
        clauseCheckedImgID = 0; clauseUncheckedImgID = 0; agreeServiceItems = ""; showTipInfo = false
        customeWidget = null; customeWidgetOffsetY = 0; closeAnim = 0
    }
}
