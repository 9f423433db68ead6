// Stand-in for XPopup BasePopupView: a window-sized FrameLayout laid over the activity's decor view, holding the popup's layout.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    var popupInfo = PopupInfo()
    val isShow: Boolean get() = parent != null
    private var created = false
    private var backCallback: OnBackPressedCallback? = null

    /** Holds the inflated layout; its measure is bounded by getMaxWidth()/getMaxHeight() (0: no bound). */
    protected val contentBox: FrameLayout = object : FrameLayout(context) {
        override fun onMeasure(widthSpec: Int, heightSpec: Int) =
            super.onMeasure(bound(widthSpec, getMaxWidth()), bound(heightSpec, getMaxHeight()))
    }

    protected open fun getImplLayoutId() = 0
    protected open fun getMaxWidth() = popupInfo.maxWidth
    protected open fun getMaxHeight() = 0
    protected open fun initPopupContent() {}
    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun onDismiss() {}

    protected open fun addContent() {
        if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), contentBox, true)
    }

    /** Sets where the popup sits in the window ([popup]) and where its content sits in it ([content]). */
    protected open fun placeContent(popup: LayoutParams, content: LayoutParams) {
        content.gravity = Gravity.CENTER
    }

    /** The top of the window area below the builder's atView (0 without one). */
    protected fun belowAtView(): Pair<Int, Int> {
        val view = popupInfo.atView ?: return 0 to 0
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return at[0] to at[1] + view.height
    }

    open fun show(): BasePopupView {
        if (parent != null) return this
        val activity = activityOf(context)
        if (!created) {
            created = true
            addView(contentBox, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addContent()
            initPopupContent()
            onCreate()
        }
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        placeContent(lp, contentBox.layoutParams as LayoutParams)
        if (popupInfo.hasShadowBg) setBackgroundColor(0x7F000000) else background = null
        (activity.window.decorView as ViewGroup).addView(this, lp)
        if (popupInfo.isRequestFocus) {
            isFocusableInTouchMode = true
            requestFocus()
            // Holding focus, the popup takes the activity's back press and closes on it.
            if (activity is ComponentActivity) backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = dismiss()
            }.also { activity.onBackPressedDispatcher.addCallback(it) }
        }
        popupInfo.customAnimator?.run {
            targetView = contentBox
            initAnimator()
            animateShow()
        }
        onShow()
        popupInfo.xPopupCallback?.onShow()
        return this
    }

    open fun dismiss() {
        val host = parent as? ViewGroup ?: return
        host.removeView(this)
        backCallback?.remove()
        backCallback = null
        onDismiss()
        popupInfo.xPopupCallback?.onDismiss()
    }

    /** Touches not taken by the content stop here; a tap outside the content closes the popup if allowed. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val outside = event.x < contentBox.left || event.x > contentBox.right ||
            event.y < contentBox.top || event.y > contentBox.bottom
        if (event.action == MotionEvent.ACTION_UP && outside && popupInfo.isDismissOnTouchOutside) dismiss()
        return true
    }

    private fun bound(spec: Int, max: Int): Int {
        val mode = MeasureSpec.getMode(spec)
        return if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(spec) > max))
            MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) else spec
    }

    private tailrec fun activityOf(context: Context?): Activity = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> error("a popup needs an Activity context")
    }
}
