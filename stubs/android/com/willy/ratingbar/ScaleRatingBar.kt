// Stand-in for willy ScaleRatingBar: a BaseRatingBar.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRatingBar(context, attrs)
