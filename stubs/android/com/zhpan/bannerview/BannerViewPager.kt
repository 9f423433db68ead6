// Stand-in for zhpan BannerViewPager: a ViewPager showing its items through the app's holder, looping, with a dot indicator and page clicks.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zhpan.bannerview.holder.HolderCreator
import com.zhpan.bannerview.holder.ViewHolder

class BannerViewPager<T, VH : ViewHolder<T>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(position: Int)
    }

    /** The pager holding one page per item; a click on a page calls the page click listener. */
    val viewPager = ViewPager(context)
    private var items: List<T> = emptyList()
    private var holderCreator: HolderCreator<VH>? = null
    private var pageClickListener: OnPageClickListener? = null
    private val density = resources.displayMetrics.density
    private var indicatorHeight = 6 * density
    private var indicatorGap = 6 * density
    private var normalWidth = 6 * density
    private var checkedWidth = 6 * density
    private var normalColor = Color.GRAY
    private var checkedColor = Color.WHITE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val loop: Runnable = object : Runnable {
        override fun run() {
            // Unlike zhpan's BannerViewPager, which loops on without an end page, this stub's
            // pager has ends, so autoplay turns back from the last page to the first and a user
            // cannot swipe past the first or last page.
            if (items.size > 1) viewPager.currentItem = (viewPager.currentItem + 1) % items.size
            postDelayed(this, 3000)
        }
    }

    init {
        viewPager.id = View.generateViewId()
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        setWillNotDraw(false)
    }

    fun setHolderCreator(creator: HolderCreator<VH>): BannerViewPager<T, VH> = apply { holderCreator = creator }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T, VH> = apply { pageClickListener = listener }

    fun setPageMargin(margin: Int): BannerViewPager<T, VH> = apply { viewPager.pageMargin = margin }

    fun setIndicatorHeight(height: Int): BannerViewPager<T, VH> = apply { indicatorHeight = height.toFloat() }

    fun setIndicatorGap(gap: Int): BannerViewPager<T, VH> = apply { indicatorGap = gap.toFloat() }

    fun setIndicatorWidth(normal: Int, checked: Int): BannerViewPager<T, VH> = apply {
        normalWidth = normal.toFloat()
        checkedWidth = checked.toFloat()
    }

    fun setIndicatorColor(normal: Int, checked: Int): BannerViewPager<T, VH> = apply {
        normalColor = normal
        checkedColor = checked
    }

    // The indicator is always drawn as centred rounded bars; these choices are accepted for the callers.
    fun setIndicatorStyle(style: Int): BannerViewPager<T, VH> = this

    fun setIndicatorGravity(gravity: Int): BannerViewPager<T, VH> = this

    fun setIndicatorSlideMode(mode: Int): BannerViewPager<T, VH> = this

    /** Shows one page per item, each built by a holder from the holder creator. */
    fun create(list: List<T>) {
        items = list.toList()
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val holder = holderCreator!!.createViewHolder()
                val page = LayoutInflater.from(context).inflate(holder.getLayoutId(), container, false)
                holder.onBind(page, items[position], position, items.size)
                page.setOnClickListener { pageClickListener?.onPageClick(position) }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        invalidate()
    }

    fun startLoop() {
        removeCallbacks(loop)
        postDelayed(loop, 3000)
    }

    fun stopLoop() = removeCallbacks(loop)

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    /** Without a fixed height the banner takes half its width. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (items.size < 2) return
        val total = normalWidth * (items.size - 1) + checkedWidth + indicatorGap * (items.size - 1)
        var x = (width - total) / 2
        val bottom = height - indicatorHeight * 2
        for (i in items.indices) {
            val checked = i == viewPager.currentItem
            val w = if (checked) checkedWidth else normalWidth
            paint.color = if (checked) checkedColor else normalColor
            canvas.drawRoundRect(x, bottom - indicatorHeight, x + w, bottom, indicatorHeight / 2, indicatorHeight / 2, paint)
            x += w + indicatorGap
        }
    }
}
