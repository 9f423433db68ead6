// Stand-in for SmartRefreshLayout 1.x: the refresh layout as its listeners and creators see it.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun setPrimaryColors(vararg colors: Int)
    fun finishRefresh(delayed: Int = 0)
    fun finishLoadMore(delayed: Int = 0)
}
