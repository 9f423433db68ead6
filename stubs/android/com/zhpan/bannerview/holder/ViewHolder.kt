// Stand-in for zhpan BannerViewPager: the app's page holder (its layout and how it binds an item).
package com.zhpan.bannerview.holder

import android.view.View

interface ViewHolder<T> {
    fun getLayoutId(): Int

    fun onBind(itemView: View?, data: T?, position: Int, size: Int)
}
