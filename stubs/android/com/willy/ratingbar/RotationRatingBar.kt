// Stand-in for willy RotationRatingBar: a BaseRatingBar.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet

class RotationRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRatingBar(context, attrs)
