// Stand-in for hanks ScaleTextView: a TextView that shows new text with a short scale-in animation.
package com.hanks.htextview.scale

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class ScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    fun animateText(text: CharSequence?) {
        setText(text)
        scaleX = 0.6f
        scaleY = 0.6f
        animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }
}
