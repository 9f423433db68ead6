// Stand-in for SmartRefreshLayout 1.x: header/footer views (a View implementing these) and their creators.
package com.scwang.smartrefresh.layout.api

import android.content.Context

interface RefreshInternal {
    /** Tints the indicator with the layout's primary colours. */
    fun setPrimaryColors(vararg colors: Int)
}

interface RefreshHeader : RefreshInternal

interface RefreshFooter : RefreshInternal

fun interface DefaultRefreshHeaderCreator {
    fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader
}

fun interface DefaultRefreshFooterCreator {
    fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter
}
