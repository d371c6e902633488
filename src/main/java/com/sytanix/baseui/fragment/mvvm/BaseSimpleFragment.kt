/*
 * Lazy-load base class whose load step does nothing, with fixed generic types.
 */
package com.sytanix.baseui.fragment.mvvm

import androidx.viewbinding.ViewBinding
import com.sytanix.baseui.mvvm.base.BaseViewModel

abstract class BaseSimpleFragment : BaseLazyLoadFragment<BaseViewModel, ViewBinding>() {
    override fun lazyLoad() {
    }
}
