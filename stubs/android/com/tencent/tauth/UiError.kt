// Stand-in for the QQ SDK (com.tencent.tauth): the error a QQ sign-in reports.
package com.tencent.tauth

class UiError(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?) {
    override fun toString() = "errorCode: $errorCode, errorMsg: $errorMessage, errorDetail: $errorDetail"
}
