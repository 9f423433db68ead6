// Stand-in for ctetin ExpandableTextView: a TextView showing its content collapsed to a few lines; a tap expands or collapses it.
package com.ctetin.expandabletextviewlibrary

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private val collapsedLines = 4
    private var expanded = false

    init {
        maxLines = collapsedLines
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        }
    }

    fun setContent(content: String?) {
        text = content
    }
}
