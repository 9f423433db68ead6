// Stand-in for zhpan BannerViewPager: makes a page holder for each page.
package com.zhpan.bannerview.holder

fun interface HolderCreator<VH> {
    fun createViewHolder(): VH
}
