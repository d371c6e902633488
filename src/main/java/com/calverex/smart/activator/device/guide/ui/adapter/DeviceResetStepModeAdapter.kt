/*
 * Feeds a ViewPager2 with reset-step pages, one for each index below totalSize. Each page is built
 * by DeviceResetStepFragment.getFragment from a bundle holding the page index, the link mode and,
 * when given, the guide info bean.
 */
package com.calverex.smart.activator.device.guide.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepModeFragment

class DeviceResetStepModeAdapter(
    fragment: Fragment,
    private val linkModel: Int,
    private val totalSize: Int,
    private val model: ThingPidGuideInfoBean? = null,
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle().apply {
            putInt("index", position)
            putInt("config_mode", linkModel)
            // The bean goes into the bundle only when it is non-null, so the fragment must handle
            // the key being absent.
            model?.let {
                putSerializable(DeviceResetStepModeFragment.GUIDE_INFO_BEAN, it)
            }
        }
        return DeviceResetStepFragment.getFragment(bundle)
    }

    override fun getItemCount(): Int {
        return totalSize
    }
}
