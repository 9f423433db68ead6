// Stand-in for iielse SwitchView: an on/off switch; a tap asks its OnStateChangedListener (which calls setOpened) or else toggles.
package com.github.iielse.switchbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs) {

    interface OnStateChangedListener {
        fun toggleToOn(view: SwitchView)

        fun toggleToOff(view: SwitchView)
    }

    private var listener: OnStateChangedListener? = null

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        this.listener = listener
    }

    fun setOpened(opened: Boolean) {
        isChecked = opened
    }

    override fun toggle() {
        val l = listener ?: return super.toggle()
        if (isChecked) l.toggleToOff(this) else l.toggleToOn(this)
    }
}
