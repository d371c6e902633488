/*
 * Inflates the tip layout and gives its back and cancel views click listeners that carry this
 * fragment and an index, 0 for back and 1 for cancel. It then fills the pager with a single page
 * of the device-not-found layout. Both companion handlers only dismiss the dialog.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentBlueScanNotFindTipBinding
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentDeviceNotFindBinding

/**
 * The help the loading page's "no device found?" link opens over it: why a Bluetooth scan finds
 * nothing (the problem, the device's state, a device bound elsewhere). Back and cancel close it.
 */
class BlueScanNotFindTipFragment : DialogFragment() {

    /**
     * Assigned only in onCreateView; reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivatorFragmentBlueScanNotFindTipBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentBlueScanNotFindTipBinding.inflate(inflater, container, false)
        binding.ivBack.setOnClickListener(BlueScanNotFindTipClickListener(this, 0))
        binding.tvCancel.setOnClickListener(BlueScanNotFindTipClickListener(this, 1))
        binding.viewpager.adapter = object : PagerAdapter() {
            override fun getCount() = 1
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            // The inflated page view is both added to the container and returned as the page's key
            // object, so isViewFromObject can match them by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ActivatorFragmentDeviceNotFindBinding.inflate(inflater, container, false).root.also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun onPrimaryClick(fragment: BlueScanNotFindTipFragment, view: View?) = fragment.dismiss()

        @JvmStatic
        fun onSecondaryClick(fragment: BlueScanNotFindTipFragment, view: View?) = fragment.dismiss()
    }
}
