/*
 * Shows a temperature condition editor: a seek bar for the value, a unit label, range labels and a
 * list of operator choices. Collected weatherData sets every widget. User drags go back through
 * updateTempValue, and operator taps go back through changeValueOperator.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.condition.databinding.WeatherValueTempFragmentBinding
import com.calverex.smart.uispecs.component.SeekBar
import kotlinx.coroutines.launch

class WeatherTempFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment and others in that activity share one
     * instance.
     */
    private val viewModel : WeatherDetailViewModel by activityViewModels()

    private lateinit var binding : WeatherValueTempFragmentBinding

    private fun handleValueOperator(valueOperator : String) {
        viewModel.changeValueOperator(valueOperator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WeatherValueTempFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows get no selection logic of their own; a tap only reports the operator string to the
        // view model.
        val adapter = WeatherValueAdapter(::handleValueOperator)

        binding.rvWeatherOperator.adapter = adapter

        binding.tvValueUnit.text = ConfigUtil.getTempUnitSign()

        binding.sbWeatherValue.apply {
            isIndicatorPopupEnabled = false
            setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {

                    // Only drags by the user are forwarded; changes with fromUser false return
                    // before the label or view model is touched.
                    if (!fromUser) {
                        return
                    }
                    binding.tvValue.text = value.toString()
                    viewModel.updateTempValue(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // binding is not used after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.weatherData.collect { weatherData ->
                val valueData = weatherData?.valueData ?: return@collect
                // A null weatherData or valueData skips the emission and leaves the widgets as the
                // last emission set them.
                binding.sbWeatherValue.apply {
                    setProgressType(0)
                    // Step and range are assigned before setProgress, so the value is placed
                    // within the new bounds.
                    step = valueData.step
                    min = valueData.min
                    max = valueData.max
                    setProgress(valueData.value , false)
                }
                // The checked flag in each pair comes only from this list, so the highlighted row
                // changes only when a new list is submitted.
                adapter.submitList(valueData.operators)

                binding.tvValue.text = valueData.value.toString()

                // With min 10, this shows "10" directly followed by the unit sign, with no space
                // between them.
                binding.tvRangeStart.text = "${valueData.min}${ConfigUtil.getTempUnitSign()}"
                binding.tvRangeEnd.text = "${valueData.max}${ConfigUtil.getTempUnitSign()}"
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            WeatherTempFragment()
    }
}
