/*
 * Feeds a ViewPager2 with one AssistGuideStepFragment per GuideListItemBean. FragmentStateAdapter
 * creates pages on demand and may recreate them, so each page is rebuilt from its step.
 */
package com.calverex.smart.activator.device.guide.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.ui.fragment.AssistGuideStepFragment

/** One page per guide step, in the order given. */
class AssistGuideStepAdapter(
    activity: FragmentActivity,
    private val steps: List<GuideListItemBean>,
) : FragmentStateAdapter(activity) {
    /**
     * Reads the list held since construction.
     */
    override fun getItemCount(): Int = steps.size

    /**
     * The pager passes a position from 0 to size minus 1.
     */
    override fun createFragment(position: Int): Fragment = AssistGuideStepFragment.newInstance(steps[position])
}
