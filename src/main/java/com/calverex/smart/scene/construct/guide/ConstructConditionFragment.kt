package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.construct.databinding.ConstructConditionFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The guide's condition page: the condition types a new scene may start with, and below them the
 * extra entries (run manually). A tap is handed to the guide's view model, whose navigation the
 * guide screen carries out.
 */
@AndroidEntryPoint
class ConstructConditionFragment : Hilt_ConstructConditionFragment() {

    private lateinit var binding: ConstructConditionFragmentBinding

    private val viewModel: ConstructGuideViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConstructConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ConstructConditionAdapter { viewModel.clickConditionType(it) }
        binding.rvConstructCondition.adapter = adapter
        val extAdapter = ExtConstructConditionAdapter { viewModel.clickConditionType(it) }
        binding.rvExtConstructCondition.adapter = extAdapter
        extAdapter.submitList(viewModel.extConditionItemList)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.conditionItemList.collect {
                adapter.submitList(it)
            }
        }
    }
}
