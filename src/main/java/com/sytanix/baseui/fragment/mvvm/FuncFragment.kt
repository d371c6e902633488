/*
 * Base class for fragments without a view that are attached to an activity under a tag, with a
 * blank content layout and empty hooks. replace first removes any added fragment tagged with the
 * same class's simple name, then adds the new one under that tag, so finish can find it by class.
 */
package com.sytanix.baseui.fragment.mvvm

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.sytanix.baseui.R
import com.sytanix.baseui.mvvm.base.BaseViewModel

abstract class FuncFragment<T : BaseViewModel, V : ViewBinding> : BaseLazyLoadFragment<T, V>() {
    override fun layoutContentId(): Int {
        return R.layout.layout_no_content;
    }

    override fun lazyLoad() {
    }

    override fun initListener() {}

    override fun initData() {}

    companion object {
        fun replace(activity: FragmentActivity, fragment: FuncFragment<*, *>) {
            // Both commits allow state loss, so they do not throw after state is saved, but the
            // change may be lost when the activity is restored.
            finish(activity, fragment.javaClass)
            activity.supportFragmentManager
                .beginTransaction()
                .add(fragment, fragment.javaClass.simpleName)
                .commitAllowingStateLoss()
        }

        fun finish(activity: FragmentActivity, clazz: Class<out FuncFragment<*, *>>) {
            val fragment = activity.supportFragmentManager
                .findFragmentByTag(clazz.simpleName)
            // Does nothing when no fragment has that tag or it is not added.
            if (fragment != null && fragment.isAdded) {
                activity.supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }
}
