/*
 * Builds a bottom-sheet dialog frame for the debugging tools, with a title, a content area filled
 * by a subclass, and left and right buttons. onCreate gets a DToolsViewModel scoped to the host
 * activity, so fragments of this kind in the same activity share one instance. onViewCreated adds
 * the subclass view and wires the buttons to DToolsDialogClickListener with indices 0 and 1. It
 * then applies the overridable button texts and title. Subclasses supply content through
 * createContentView and change behaviour through the text getters and click hooks.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlanex.smart.gzlminiapp.databinding.FragmentDToolsBaseBinding
import com.sytanix.R

/**
 * 基础fragment
 */
abstract class DToolsBaseFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentDToolsBaseBinding? = null
    /**
     * Non-null accessor; reading it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    lateinit var viewModel: DToolsViewModel

    /** 创建子类内容区域View */
    abstract fun createContentView(parent: ViewGroup): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DToolsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDToolsBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back key and touches outside the sheet cannot dismiss the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.contentContainer.addView(createContentView(view as ViewGroup))
        binding.leftButton.setOnClickListener(DToolsDialogClickListener(this, 0))
        binding.rightButton.setOnClickListener(DToolsDialogClickListener(this, 1))
        binding.leftButton.text = getLeftText()
        binding.rightButton.text = getRightText()

        // A null or empty title hides the title view. The default getTitle returns null, so the
        // title stays hidden unless a subclass overrides it.
        if (TextUtils.isEmpty(getTitle())) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = getTitle()
            binding.titleText.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun getLeftText(): String? {
        return getString(R.string.dtools_miniapp_cancel)
    }

    open fun getRightText(): String? {
        return getString(R.string.dtools_miniapp_ok)
    }

    open fun getTitle(): String? {
        return null
    }

    open fun onLeftClick() {}

    /**
     * 右侧按钮被点击
     */
    open fun onRightClick(): Boolean {
        return true
    }
}
