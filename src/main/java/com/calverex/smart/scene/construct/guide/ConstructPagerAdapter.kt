/*
 * Supplies ViewPager2 with fragments built from a map of creators keyed by position, and each
 * createFragment call builds a new instance.
 */
package com.calverex.smart.scene.construct.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 条件和行为页面的ViewPager适配器
 */
class ConstructPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    // 存储每个Tab对应的Fragment构造函数
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { ConstructConditionFragment() },
        1 to { ConstructActionFragment() }
    )

    // 页面数量
    override fun getItemCount(): Int = 1

    /**
     * A position with no creator in the map throws IndexOutOfBoundsException instead of returning
     * a fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

}
