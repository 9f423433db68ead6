// Stand-in for the QQ SDK (com.tencent.tauth): the listener a QQ sign-in answers.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError?)
    fun onCancel()
}
