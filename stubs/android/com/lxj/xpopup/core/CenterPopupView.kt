// Stand-in for XPopup CenterPopupView: a popup whose layout sits in the middle of the window.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
