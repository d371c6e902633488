/*
 * Supplies one LineDeviceListFragment per home as ViewPager pages, titles each page with the
 * home's name, and acts as a tab pager adapter that gives no page images. setData swaps the list
 * without notifying, so the pager sees the change only after notifyDataSetChanged is called.
 */
package com.calverex.smart.message.base.adapter.line

import android.net.Uri
import android.text.Spanned

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.message.base.activity.line.LineDeviceListFragment
import com.calverex.smart.uispecs.component.tab.ITabPagerAdapter

import java.util.ArrayList

class LineDeviceViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),ITabPagerAdapter{

    private var fragmentTags: List<HomeBean> = ArrayList()

    override fun getCount(): Int {
        return fragmentTags.size
    }

    fun getData(): List<HomeBean>? {
        return fragmentTags
    }

    override fun getItem(position: Int): Fragment {
        val bean = fragmentTags[position]
        return LineDeviceListFragment.newInstance(bean.homeId, bean.name, 0)
    }

    override fun getPageTitle(position: Int): CharSequence? = fragmentTags[position].name

    fun setData(list: List<HomeBean>) {
        fragmentTags = list
    }

    /**
     * Reports every page as gone, so after notifyDataSetChanged all pages are rebuilt through
     * getItem from the current list instead of being reused.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageImage(position: Int): Spanned? {
        return null
    }

    override fun getPageImageUri(position: Int): Uri? {
        return null
    }
}
