/*
 * A horizontal bar with one built tab view per entry. setTabData rebuilds the tab views, and
 * updateTabs paints the selection from currentTab, as does each assignment to currentTab. Inside
 * each tab view the icon is child 0, the title child 1 and the badge child 2, the order that
 * updateTabs and badge rely on.
 */
package com.sytanix.baseui.view.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sytanix.baseui.view.tablayout.listener.CustomTabEntity
import com.sytanix.baseui.view.tablayout.listener.OnTabSelectListener

/**
 * A bar of equal tabs, each an icon over its title with a message badge; a tap selects the tab
 * and tells the listener.
 */
class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * updateTabs indexes this list by child position, so it must match the built tab views.
     */
    private val tabs = ArrayList<CustomTabEntity>()
    private var listener: OnTabSelectListener? = null

    /**
     * A value with no matching tab leaves every tab unselected.
     */
    var currentTab: Int = 0
        set(value) {
            field = value
            updateTabs()
        }

    init {
        orientation = HORIZONTAL
    }

    fun setTabData(tabEntities: ArrayList<CustomTabEntity>) {
        tabs.clear()
        tabs.addAll(tabEntities)
        removeAllViews()
        // A tap on the current tab reports a reselect without changing state; any other tap sets
        // currentTab, which repaints, and then reports.
        tabs.forEachIndexed { position, tab ->
            val tabView = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                addView(ImageView(context))
                addView(TextView(context).apply { text = tab.getTabTitle() })
                addView(TextView(context).apply {
                    setTextColor(Color.WHITE)
                    setBackgroundColor(Color.RED)
                    visibility = View.GONE
                })
                setOnClickListener {
                    if (currentTab == position) {
                        listener?.onTabReselect(position)
                    } else {
                        currentTab = position
                        listener?.onTabSelect(position)
                    }
                }
            }
            // Width 0 with weight 1 splits the bar evenly.
            addView(tabView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Setting currentTab before any tabs existed painted nothing, so the new tabs are painted
        // here.
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    /** Shows the tab's badge: the count where it is above 0, else a plain dot. */
    fun showMsg(position: Int, num: Int) {
        badge(position)?.apply {
            // num 5 shows 5; num 0 or less shows an empty but visible badge, the dot.
            text = if (num > 0) num.toString() else ""
            visibility = View.VISIBLE
        }
    }

    fun hideMsg(position: Int) {
        badge(position)?.visibility = View.GONE
    }

    /**
     * Null for a position with no tab, so showMsg and hideMsg do nothing there.
     */
    private fun badge(position: Int) =
        (getChildAt(position) as LinearLayout?)?.getChildAt(2) as TextView?

    private fun updateTabs() {
        for (i in 0 until childCount) {
            val tabView = getChildAt(i) as LinearLayout
            val selected = i == currentTab
            (tabView.getChildAt(0) as ImageView).setImageResource(
                if (selected) tabs[i].getTabSelectedIcon() else tabs[i].getTabUnselectedIcon()
            )
            (tabView.getChildAt(1) as TextView).setTextColor(if (selected) Color.BLACK else Color.GRAY)
            tabView.isSelected = selected
        }
    }
}
