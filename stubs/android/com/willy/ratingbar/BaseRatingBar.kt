// Stand-in for willy rating bars: a RatingBar (android:numStars/rating/stepSize/isIndicator apply) whose changes call OnRatingChangeListener.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/**
 * The library's BaseRatingBar is a LinearLayout of star views, not a RatingBar.
 */
open class BaseRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs) {

    interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        onRatingBarChangeListener = listener?.let {
            OnRatingBarChangeListener { _, rating, fromUser -> it.onRatingChange(this, rating, fromUser) }
        }
    }
}
