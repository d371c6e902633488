package com.calverex.smart.paneltab.api

import androidx.fragment.app.Fragment

/** A panel or mini-app fragment the panel tab shows, told when its tab is entered or left. */
interface IContainerFragment {
    val containerFrag: Fragment

    fun onEnter()

    fun onLeave()
}
