// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around its content that calls its refresh/load-more listeners.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshInternal
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * A pull down past the content's top calls [autoRefresh], a pull up past its bottom [autoLoadMore];
 * each shows the header or footer until [finishRefresh] / [finishLoadMore].
 */
class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    companion object {
        private var headerCreator: DefaultRefreshHeaderCreator? = null
        private var footerCreator: DefaultRefreshFooterCreator? = null

        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: DefaultRefreshHeaderCreator) {
            headerCreator = creator
        }

        @JvmStatic
        fun setDefaultRefreshFooterCreator(creator: DefaultRefreshFooterCreator) {
            footerCreator = creator
        }
    }

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var header: View? = null
    private var footer: View? = null
    private var primaryColors: IntArray? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var isRefreshing = false
        private set
    var isLoading = false
        private set
    var isNoMoreData = false
        private set

    /**
     * The header and footer come from the creators only when this layout is inflated from XML, and
     * any header or footer declared among its children is treated as content; the library also
     * adds the default ones when a layout made in code is attached to a window.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        header = headerCreator?.createRefreshHeader(context, this) as? View
        footer = footerCreator?.createRefreshFooter(context, this) as? View
        header?.let { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL)) }
        footer?.let { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)) }
        primaryColors?.let { setPrimaryColors(*it) }
        updateIndicators()
    }

    override fun setPrimaryColors(vararg colors: Int) {
        primaryColors = colors
        (header as? RefreshInternal)?.setPrimaryColors(*colors)
        (footer as? RefreshInternal)?.setPrimaryColors(*colors)
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun setEnableRefresh(enabled: Boolean) {
        enableRefresh = enabled
    }

    fun setEnableLoadMore(enabled: Boolean) {
        enableLoadMore = enabled
        if (!enabled) isLoading = false
        updateIndicators()
    }

    fun setNoMoreData(noMoreData: Boolean) {
        isNoMoreData = noMoreData
    }

    /** Height of the footer in dp; 0 hides it. */
    fun setFooterHeight(heightDp: Float) {
        footer?.layoutParams?.height = (heightDp * resources.displayMetrics.density).toInt()
        footer?.requestLayout()
    }

    /** Starts a refresh as a pull would: shows the header and calls the refresh listener. */
    fun autoRefresh(): Boolean {
        val listener = refreshListener
        if (listener == null || !enableRefresh || isRefreshing || isLoading) return false
        isRefreshing = true
        updateIndicators()
        // Here the listener runs inside this call; the library first animates the header down and
        // calls the listener later, once the refreshing state is reached.
        listener.onRefresh(this)
        return true
    }

    /** Starts loading more as a pull up would: shows the footer and calls the load-more listener. */
    fun autoLoadMore(): Boolean {
        val listener = loadMoreListener
        if (listener == null || !enableLoadMore || isNoMoreData || isRefreshing || isLoading) return false
        isLoading = true
        updateIndicators()
        listener.onLoadMore(this)
        return true
    }

    override fun finishRefresh(delayed: Int) {
        postDelayed({
            isRefreshing = false
            updateIndicators()
        }, delayed.toLong())
    }

    override fun finishLoadMore(delayed: Int) {
        postDelayed({
            isLoading = false
            updateIndicators()
        }, delayed.toLong())
    }

    /** A failed load ends like a good one: the stand-in shows no failed state. */
    fun finishLoadMore(success: Boolean) = finishLoadMore()

    fun finishLoadMoreWithNoMoreData() {
        isNoMoreData = true
        finishLoadMore()
    }

    private fun updateIndicators() {
        header?.visibility = if (isRefreshing) View.VISIBLE else View.GONE
        footer?.visibility = if (isLoading && enableLoadMore) View.VISIBLE else View.GONE
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== header && it !== footer }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val content = content()
                return (dy > touchSlop && content?.canScrollVertically(-1) != true) ||
                    (dy < -touchSlop && content?.canScrollVertically(1) != true)
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            val dy = ev.y - downY
            // Only the distance at lift-off counts here, more than four touch slops; the library
            // drags the header or footer with the finger and refreshes or loads once it passes
            // their trigger height.
            if (dy > touchSlop * 4) autoRefresh() else if (dy < -touchSlop * 4) autoLoadMore()
        }
        return true
    }
}
