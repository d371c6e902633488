/*
 * Delays a subclass's data load until the fragment's view exists and the fragment is visible, and
 * by default runs it only once. Visibility reaches it from onHiddenChanged, setUserVisibleHint or
 * onResume, and every route ends in lazyLoadPre, which checks the prepared and visible flags.
 * onCreate passes arguments to initVariables. onDestroyView clears isPrepared and onDestroy resets
 * every flag. The two setters return the fragment so calls can be chained before it is added.
 */
package com.sytanix.baseui.fragment.mvvm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baseui.mvvm.base.BaseViewModel

abstract class BaseLazyLoadFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {
    /**
     * 是否强制加载
     */
    private var forceLoad = false

    /**
     * 是否可见
     */
    var isFragmentVisible = false
        private set

    /**
     * 控件是否已经加载完成
     */
    var isPrepared = false
        private set

    /**
     * Selects the onResume route: when true, lazyLoadPre runs directly and depends on
     * setUserVisibleHint having already set isFragmentVisible.
     */
    private var isViewPageFragment = false

    var isFirstLoad = true // 是否第一次加载数据
        private set

    abstract fun lazyLoad()

    open fun initVariables(bundle: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // initVariables is skipped when there are no arguments or the bundle holds no entries.
        if (bundle != null && bundle.size() > 0) initVariables(bundle)
        LogTools.debug(TAG, "onCreate()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this point lazyLoadPre returns early, so a visibility signal that arrives before
        // the view exists loads nothing.
        isPrepared = true
        LogTools.debug(TAG, "onViewCreated()")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogTools.debug(TAG, "onCreateView()")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        LogTools.debug(TAG, "onStart()")
    }

    override fun onResume() {
        super.onResume()
        LogTools.debug(TAG, "onResume()")
        // Default mode example: the first onResume marks the fragment visible and loads once.
        // Later resumes find isFirstLoad false and do nothing.
        if (isViewPageFragment) lazyLoadPre() else onVisible()
    }

    override fun onPause() {
        super.onPause()
        LogTools.debug(TAG, "onPause()")
    }

    override fun onStop() {
        super.onStop()
        LogTools.debug(TAG, "onStop()")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogTools.debug(TAG, "onDestroy()")
        // The values from setForceLoad and setViewPageFragment are cleared too, so a reused
        // instance needs them set again.
        isFragmentVisible = false
        isPrepared = false
        isFirstLoad = true
        forceLoad = false
        isViewPageFragment = false
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogTools.debug(TAG, "setUserVisibleHint()$isVisibleToUser")
        // A hint that arrives before onViewCreated only records visibility. The load then waits
        // for a later lazyLoadPre call.
        if (isVisibleToUser) onVisible() else onInvisible()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogTools.debug(TAG, "onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogTools.debug(TAG, "onHiddenChanged()$hidden")
        super.onHiddenChanged(hidden)
        if (!hidden) onVisible() else onInvisible()
    }

    protected fun onVisible() {
        isFragmentVisible = true
        lazyLoadPre()
    }

    protected fun onInvisible() {
        isFragmentVisible = false
    }

    protected fun lazyLoadPre() {
        LogTools.debug(TAG, "lazyLoadPre isPrepared:$isPrepared")
        LogTools.debug(TAG, "lazyLoadPre isFragmentVisible:$isFragmentVisible")
        LogTools.debug(TAG, "lazyLoadPre forceLoad:$forceLoad")
        LogTools.debug(TAG, "lazyLoadPre isFirstLoad:$isFirstLoad")
        // Both conditions are required. Hidden fragments and fragments without a view never load.
        if (!isPrepared || !isFragmentVisible) return

        //如果强制加载则不管是否第一次都加载
        if (forceLoad) {
            LogTools.debug(TAG, "lazyLoadPre start forceLoad")
            lazyLoad()
        } else if (isFirstLoad) {
            // Cleared before lazyLoad runs, so the flag is already false even if lazyLoad throws.
            isFirstLoad = false
            LogTools.debug(TAG, "lazyLoadPre start isFirstLoad")
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogTools.debug(TAG, "onDestroyView()")
        // A recreated view is not loaded again unless forceLoad is set, because isFirstLoad stays
        // false.
        isPrepared = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogTools.debug(TAG, "onAttach()")
    }

    override fun onDetach() {
        super.onDetach()
        LogTools.debug(TAG, "onDetach()")
    }

    fun setForceLoad(forceLoad: Boolean): BaseLazyLoadFragment<VM, VB> {
        this.forceLoad = forceLoad
        return this
    }

    fun setViewPageFragment(isViewPageFragment: Boolean): BaseLazyLoadFragment<VM, VB> {
        this.isViewPageFragment = isViewPageFragment
        return this
    }
}
