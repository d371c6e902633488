package com.calverex.smart.paneltab.factory

import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.calverex.smart.paneltab.api.IContainerFragment

/** The panel tab's container for a mini-app fragment: the tab's enter and leave go to the mini app. */
class MiniAppContainerFragment(private val miniAppFragment: IMiniAppMixFragment) : IContainerFragment {

    override val containerFrag: Fragment
        get() = miniAppFragment.fragment

    override fun onEnter() {
        miniAppFragment.onEnter()
    }

    override fun onLeave() {
        miniAppFragment.onLeave()
    }
}
