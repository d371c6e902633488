/*
 * Shows the properties of a struct-typed datapoint as a list and forwards taps to a view model
 * shared with the host activity. That view model's conditionDpBean stream fills the list, and its
 * gotoStructPropertyDetail handles a tapped property's key and option. Each emission is mapped to
 * UI items and submitted to the adapter.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.device.databinding.DeviceStructTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.struct.mapToPropertyUIDataList
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import dagger.hilt.android.AndroidEntryPoint

/**
 * @description：Struct 属性列表
 */
@AndroidEntryPoint
class DeviceStructTypePropertyListFragment: Hilt_DeviceStructTypePropertyListFragment(){

    companion object {
        const val TAG = "DeviceStructTypePropertyListFragment"
        const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        /**
         * The genre defaults to CONDITION_STYLE_TRIGGER and is kept in arguments, so it survives
         * fragment recreation.
         */
        fun newInstance(conditionGenre: Int = CONDITION_STYLE_TRIGGER) =
            DeviceStructTypePropertyListFragment().apply {
                val args = Bundle()
                args.putInt(EXTRA_CONDITION_GENRE, conditionGenre)

                arguments = args
            }
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: DeviceStructTypeFragmentBinding
    private val viewModel: ConditionDatapointListViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DeviceStructTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StructDatapointPropertyListAdapter { _, data ->
            viewModel.gotoStructPropertyDetail(data.propertyKey, data.propertyOption)
        }
        binding.rvStructProperty.adapter = adapter
        // Tied to the view lifecycle, so collection pauses below STARTED and ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A null bean or absent struct data skips submitting, leaving the previous list on
            // screen.
            viewModel.conditionDpBean.collect { conditionDpBean ->
                conditionDpBean?.deviceConditionData
                    ?.structTypeData
                    ?.let { structTypeData ->
                        adapter.submitList(structTypeData.mapToPropertyUIDataList())
                    }
            }
        }
    }
}
