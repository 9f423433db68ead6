// Stand-in for hjq ToastUtils: shows text as an Android Toast drawn with the style given to init().
@file:Suppress("DEPRECATION")
package com.hjq.toast

import android.app.Application
import android.widget.Toast
import com.hjq.toast.style.BaseToastStyle

object ToastUtils {
    private lateinit var application: Application
    private lateinit var style: BaseToastStyle

    fun init(application: Application, style: BaseToastStyle) {
        this.application = application
        this.style = style
    }

    fun show(text: CharSequence) {
        val toast = Toast.makeText(application, text, Toast.LENGTH_SHORT)
        toast.view = style.createView(text)
        toast.show()
    }
}
