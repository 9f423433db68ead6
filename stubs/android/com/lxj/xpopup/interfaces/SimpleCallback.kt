// Stand-in for XPopup SimpleCallback: told when a popup shows and when it is dismissed.
package com.lxj.xpopup.interfaces

open class SimpleCallback {
    open fun onShow() {}
    open fun onDismiss() {}
}
