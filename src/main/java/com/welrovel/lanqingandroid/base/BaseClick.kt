/*
 * Adds debounced clicks to any view. Each singleClick form replaces the view's click listener and
 * runs the callback only when more than time milliseconds have passed since the last accepted
 * click. The time of that click is stored in the view's own tag, so each view debounces on its
 * own.
 */
package com.welrovel.lanqingandroid.base

import android.view.View
import android.widget.Checkable

/**
 * 减止控件在短时间内快速被点击两次
 * @param time 默认过滤1000毫秒内的点击
 * @param block 回调lambda函数
 */
fun <T : View> T.singleClick(time: Long = 1000, block: (T) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views bypass the filter. For example, with time 1000, clicks at 0, 600 and
            // 1200 ms fire at 0 and 1200; 600 is dropped.
            if (currentTimeMillis - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = currentTimeMillis
                block(this@singleClick)
            }
        }
    })
}

// ===================== 使用java接口做为回调 ========================

/**
 * 减止控件在短时间内快速被点击两次
 * @param time 默认过滤1000毫秒内的点击
 * @param onClickListener 回调java接口
 */
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 1000) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = currentTimeMillis
                onClickListener.onClick(this@singleClick)
            }
        }
    })
}

/**
 * 利用Tag优雅的解决重复点击问题
 */
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0
