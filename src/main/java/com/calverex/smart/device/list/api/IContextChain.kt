package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity

/**
 * The chain of live activities; [getActivity] gives the most recently created one.
 */
interface IContextChain {
    fun addActivity(activity: FragmentActivity)

    fun getActivity(): FragmentActivity?
}
