/*
 * Process-wide registry of live FragmentActivity instances, held through weak references so it
 * never keeps an activity alive. An activity is entered when its lifecycle reports create and
 * removed on destroy, via a lifecycle observer attached in addActivity. getActivity returns the
 * most recently added entry, which can be null once that activity has been collected.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

class ContextChain : IContextChain {
    companion object {
        val instance: ContextChain by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextChain()
        }
    }

    private val activities: CopyOnWriteArrayList<WeakReference<FragmentActivity>> by lazy {
        CopyOnWriteArrayList()
    }

    override fun addActivity(activity: FragmentActivity) {
        // Rejects an activity already in the list or already finishing or destroyed, so no
        // observer is attached to it.
        if ((!activities.isEmpty() && activities.any { it.get() == activity }) ||
            activity.isFinishing || activity.isDestroyed
        ) {
            L.i(
                "ContextChain",
                "addActivity: activity ${Integer.toHexString(activity.hashCode())} is already in the list or finishing/destroyed"
            )
            return
        }

        // An observer added to an already-created activity still receives onCreate, since
        // Lifecycle replays events up to the current state, so the add happens either way.
        activity.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                activities.add(WeakReference(activity))
                L.i("ContextChain", "addActivity: add activity ${Integer.toHexString(activity.hashCode())}")
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Removes every entry pointing at this activity, along with no others.
                activities.removeAll { it.get() == activity }
                L.i("ContextChain", "onDestroy: remove activity ${Integer.toHexString(activity.hashCode())}")
            }
        })
    }

    override fun getActivity(): FragmentActivity? {
        if (activities.isEmpty()) {
            L.i("ContextChain", "getActivity: no activity")
            return null
        }
        // Takes the last element, the activity whose create was seen most recently, and does not
        // skip an entry whose reference has been cleared.
        val activity = activities[activities.size - 1].get()
        activity?.let {
            L.i("ContextChain", "getActivity: activity ${Integer.toHexString(activity.hashCode())}")
        }
        return activity
    }
}
