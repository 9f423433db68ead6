// Stand-in for the carrier one-click login SDK (JiYan): what the login page reports to the app.
package com.xuanwu.jiyansdk.ui

import com.xuanwu.jiyansdk.utils.JiYanException

abstract class LoginActivityCallback {
    /** The login button was pressed and the carrier gave this token. */
    abstract fun oneClickLoginCompletion(token: String?)

    abstract fun aExceptionOccurred(jyexception: JiYanException?)

    abstract fun clickedSwitchAccountButton()

    /** The page's return button or the back key. */
    abstract fun clickedCloseButton()
}
