package com.welrovel.talentshow_module.util

import android.app.Activity
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Helpers for hiding the soft keyboard when the user taps outside the focused text field.
 */
object ViewModuleUtil {
    fun isShouldHideKeyboard(
        v: View?,
        event: MotionEvent
    ): Boolean {
        // Only an EditText can hold the keyboard here, so a null or any other view returns false
        // and leaves the keyboard alone.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Edges use strict comparisons and count as outside. For example, with left 100 and
            // width 200, a touch at x = 300 hides the keyboard.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }


    fun hideKeyboard(
        token: IBinder?,
        mActivity: Activity
    ) {
        // A null window token does nothing.
        if (token != null) {
            val im =
                mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (im != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
                im.hideSoftInputFromWindow(
                    token,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }
}
