/*
 * Shows a temperature condition editor with an operator list and a seek bar. The seek bar position
 * is used as an index into the view model's converted temperature lists. Operator taps and user
 * slider drags go to the activity-scoped view model, and the fragment collects its conditionDpBean
 * flow. On each emission the operator list is refreshed. The slider range, value text, unit and
 * range labels are rebuilt only when the emission did not follow a user edit. Two local flags
 * carry that user-edit state from the listeners to the collector.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.device.databinding.DeviceTempTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.uispecs.component.SeekBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceTempTypeFragment : Hilt_DeviceTempTypeFragment() {

    /**
     * Scoped to the activity, so this state is shared with any other fragment of the same activity
     * that asks for this view model.
     */
    private val viewModel: ConditionDatapointListViewModel by activityViewModels()

    private lateinit var binding: DeviceTempTypeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated runs, because every step there reads views
        // through it.
        binding = DeviceTempTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var changeValue = false
        var changeOperator = false

        // The callback gets the tapped operator string and sets changeOperator before forwarding
        // it, so the next collected emission leaves the slider and labels as they are.
        val deviceValueAdapter = DeviceValueAdapter {
            changeOperator = true
            L.d("DeviceTempTypeFragment", "onOperatorClick, changeOperator: $changeOperator, now: $it")
            viewModel.changeValueOperator(it)
        }
        binding.rvDeviceOperator.adapter = deviceValueAdapter

        binding.sbDeviceValue.indicatorPopupEnabled = false

        binding.sbDeviceValue.setOnProgressChangeListener(object :
            SeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                // Progress set from code is ignored here, so it neither marks changeValue nor
                // writes back to the view model.
                if (!fromUser) return
                // The slider position is the list index, so position 3 shows the fourth entry of
                // tempConvertWithScaleRangeList.
                binding.tvDeviceValue.text =
                    viewModel.tempConvertWithScaleRangeList?.get(value)
                changeValue = true
                L.d("DeviceTempTypeFragment", "onProgressChanged, changeValue: $changeValue, now: $value")
                viewModel.updateValueData(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Collection is tied to the view lifecycle and is suspended while the view is below
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.conditionDpBean.collect {
                val deviceCondition = it?.deviceConditionData
                L.d("DeviceTempTypeFragment", "datapointDetail on collect, changeValue: $changeValue, changeOperator: $changeOperator")
                deviceCondition?.valueTypeData?.let {
                    // Operators are resubmitted on every emission, including ones caused by the
                    // user's own edits.
                    deviceValueAdapter.submitList(it.operators)
                    // Only refresh the controls when the change did not come from the user
                    if (!changeValue && !changeOperator) {
                        binding.sbDeviceValue.run {
                            progressType = 0
                            step = 1
                            min = 0
                            // The positions run over indices 0 to size - 1, so a 5-entry list
                            // gives max 4, and a null list gives max 0.
                            max = (viewModel.tempConvertRangeList?.size ?: 1) - 1
                            setProgress(it.value ?: 0, false)
                        }
                        binding.tvDeviceValue.text =
                            viewModel.tempConvertWithScaleRangeList?.run {
                                // An out-of-range or null value falls back to index 0. For
                                // example, value 7 with a 5-entry list shows the first entry.
                                if ((it.value ?: 0) >= 0 && (it.value ?: 0) < this.size)
                                    this[it.value ?: 0] else this[0]
                            }
                        binding.tvValueUnit.text = viewModel.showTempUnit
                        binding.tvRangeStart.text =
                            viewModel.tempConvertWithScaleRangeList?.first()
                                ?.toString().orEmpty() + viewModel.showTempUnit
                        binding.tvRangeEnd.text =
                            viewModel.tempConvertWithScaleRangeList?.last()
                                ?.toString().orEmpty() + viewModel.showTempUnit
                    }
                }
                // Both flags are cleared after every emission, even when valueTypeData is null, so
                // each user edit skips the refresh for only one emission.
                changeValue = false
                changeOperator = false
                L.d("DeviceTempTypeFragment","reset to false")
            }
        }
    }
}
