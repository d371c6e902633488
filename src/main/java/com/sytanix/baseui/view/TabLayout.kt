/*
 * Shows a row of text tabs with a rounded indicator bar drawn along the bottom edge of the view.
 * The tabs sit in a 40dp-tall horizontal RecyclerView, and the tab texts come from setStringTabs,
 * or from withViewPager, which also installs a FragmentPagerAdapter and listens for page changes.
 * Every selection goes through changeTab, which moves the selected flag, rebinds the list and
 * notifies onTabSelectListener. The indicator's left edge, startX, follows the pager's scroll
 * offsets when a ViewPager is attached; without one, changeTab sets it directly.
 */
package com.sytanix.baseui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sytanix.baselib.utils.DisplayManager
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.common.resource.R

class TabLayout : LinearLayout, ViewPager.OnPageChangeListener {

    companion object {
        const val TAG = "TabLayout_"
    }

    private lateinit var recyclerView: RecyclerView
    private var viewPager: ViewPager? = null
    private val paint = Paint()
    /**
     * The bar has this fixed width and is centred inside each tab slot.
     */
    private var indicatorWidth: Int = DisplayManager.dip2px(20f)
    /**
     * Divides the inner width in every indicator formula; setStringTabs keeps it equal to the
     * number of tabs.
     */
    private var tabCount = 1
    var selectPosition: Int = 0
    /**
     * Left edge of the indicator in pixels; onDraw treats 0 as not yet computed.
     */
    var startX: Float = 0f

    /**
     * When set, a tab click goes only to this listener and the built-in selection and paging are
     * skipped.
     */
    var onTaClickListener: OnTabClickListener? = null

    var onTabSelectListener: OnTabSelectListener? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        // 添加一个recyclerView
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = TabAdapter(context, arrayListOf())
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayManager.dip2px(40f))
        addView(recyclerView, params)
        paint.style = Paint.Style.FILL
        paint.color = resources.getColor(R.color.mainColor)
        paint.isAntiAlias = true
        // With FILL style this is used as the bar's height, 3dp, rather than as a stroke.
        paint.strokeWidth = DisplayManager.dip2px(3f).toFloat()
        /*ViewGroup默认不会走onDraw方法，除非要明确告诉它要走onDraw方法。*/
        setWillNotDraw(false)
    }

    /**
     * The context must be a FragmentActivity or the cast throws; tabs is indexed by page position
     * for titles, so it needs at least as many entries as fragments.
     */
    fun withViewPager(viewPager: ViewPager, fragments: ArrayList<Fragment>, tabs: ArrayList<String>, selectPosition: Int = 0) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter =
            object : FragmentPagerAdapter((context as FragmentActivity).supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return tabs[position]
                }
            }
        setStringTabs(tabs, selectPosition)
    }

    fun setStringTabs(tabs: ArrayList<String>, selectPosition: Int = 0) {
        // An empty list throws, while an out-of-range selectPosition quietly falls back to 0.
        if (tabs.isEmpty()) throw IllegalArgumentException("tabs is empty")
        var selectPositionLocal = selectPosition
        if (selectPositionLocal < 0 || selectPositionLocal >= tabs.size) {
            selectPositionLocal = 0
        }
        val tabList = arrayListOf<TabEntry>()
        tabs.forEachIndexed { index, tab -> tabList.add(TabEntry(tab, index == selectPositionLocal)) }
        (recyclerView.adapter as TabAdapter).setData(tabList)
        tabCount = tabs.size
        this.selectPosition = selectPositionLocal
        // With a pager attached, changing currentItem leads to onPageSelected and from there to
        // changeTab.
        this.viewPager?.currentItem = selectPositionLocal
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager?.removeOnPageChangeListener(this)
    }

    /**
     * 绘制两个张page之间的位移过程
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Example: inner width 400px, 4 tabs, bar 60px, position 1, offset 0.5 gives 100 * 1.5 +
        // (100 - 60) / 2 = 170, so the bar slides smoothly between slots.
        startX =
            paddingLeft + (width - paddingLeft - paddingRight) * 1f / tabCount * (position + positionOffset) +
                ((width - paddingLeft - paddingRight) * 1f / tabCount - indicatorWidth) / 2
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        changeTab(position)
    }

    /**
     * Throws if position is past the tab list; the listener fires only when the selection actually
     * changes.
     */
    private fun changeTab(position: Int) {
        selectPosition = position
        val tabEntries = (recyclerView.adapter as TabAdapter).mData
        val tabEntry = tabEntries[position]
        if (!tabEntry.isSelect) {
            tabEntries.forEach { it.isSelect = false }
            tabEntry.isSelect = true
            recyclerView.adapter?.notifyDataSetChanged()
            onTabSelectListener?.onTabSelect(tabEntry.tab, position)
        }
        // With a pager, onPageScrolled positions the bar instead, so it is only placed here when
        // no pager exists.
        if (viewPager == null) {
            startX =
                paddingLeft + (width - paddingLeft - paddingRight) * 1f / tabCount * position +
                    ((width - paddingLeft - paddingRight) * 1f / tabCount - indicatorWidth) / 2
            invalidate()
        }
    }

    fun selectTab(position: Int) {
        changeTab(position)
        // The highlight changes at once, and the page switch follows 100ms later.
        viewPager?.postDelayed({
            viewPager?.currentItem = position
        }, 100L)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Covers the first draw, before any scroll callback has set startX, using the slot of
        // selectPosition.
        if (startX == 0f) {
            /*
            * 以tabCount=4为例，数出每格处点的位置如下
            * …………………|———————|———————|———————|———————|
            * startX      0        1        2        3        4
            * */
            startX =
                paddingLeft + (width - paddingLeft - paddingRight) * 1f / tabCount * selectPosition +
                    ((width - paddingLeft - paddingRight) * 1f / tabCount - indicatorWidth) / 2
        }
        // The bar fills the bottom strokeWidth pixels of the view, with 5px corner radii.
        canvas.drawRoundRect(
            RectF(startX, height - paint.strokeWidth, startX + indicatorWidth, height.toFloat()),
            5f,
            5f,
            paint
        )
    }

    private inner class TabAdapter(
        context: Context,
        tabList: ArrayList<TabEntry>,
        layoutId: Int = com.sytanix.baseui.R.layout.item_tab
    ) : CommonAdapter<TabEntry>(context, tabList, layoutId) {
        /**
         * A selected tab is shown at 15sp, bold, in the main text colour; the others at 13sp,
         * normal, in the secondary colour.
         */
        override fun bindData(holder: ViewHolder, data: TabEntry, position: Int) {
            val tvTab = holder.getView(com.sytanix.baseui.R.id.tvTab) as TextView
            tvTab.text = data.tab
            tvTab.setTextColor(
                if (data.isSelect) mContext.resources.getColor(R.color.mainTextColor)
                else mContext.resources.getColor(R.color.secondaryTextColor)
            )
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (data.isSelect) 15f else 13f)
            tvTab.setTypeface(Typeface.DEFAULT, if (data.isSelect) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.post {
                LogTools.debug(TAG, "${holder.itemView.width} $position")
            }
            // The captured position stays current because notifyDataSetChanged in changeTab
            // rebinds every item.
            holder.setOnItemClickListener {
                if (onTaClickListener == null) {
                    changeTab(position)
                    viewPager?.postDelayed({
                        viewPager?.currentItem = position
                    }, 100L)
                } else {
                    onTaClickListener?.onTabClick(data.tab, position)
                }
            }
        }

        /**
         * Each cell gets an equal share of the TabLayout's inner width, read when the holder is
         * created, so the tabs fill the row without scrolling.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                width = ((this@TabLayout.width - paddingLeft - paddingRight) * 1f / mData.size).toInt()
            }
            return holder
        }
    }

    /**
     * isSelect is mutable so changeTab can flip flags in place on the adapter's list.
     */
    private data class TabEntry(
        val tab: String,
        var isSelect: Boolean
    )

    /**
     * Receives tab clicks in place of the default behaviour when assigned to onTaClickListener.
     */
    interface OnTabClickListener {
        fun onTabClick(tab: String, position: Int)
    }

    /**
     * Called from changeTab with the tab text and index only when a different tab becomes
     * selected.
     */
    interface OnTabSelectListener {
        fun onTabSelect(tab: String, position: Int)
    }
}
