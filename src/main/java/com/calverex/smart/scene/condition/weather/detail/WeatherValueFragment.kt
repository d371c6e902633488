/*
 * Shows and edits one numeric weather condition held in the activity-wide WeatherDetailViewModel.
 * Each weatherData emission that carries value data resets the slider's step, range and position,
 * the operator list, the value text, the unit and the range labels. User input flows the other
 * way: operator taps go to changeValueOperator and slider drags go to updateTempValue. Touches the
 * activity forwards through the bridge method take focus and the keyboard away from a text field
 * when the press lands outside it.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.condition.databinding.WeatherValueFragmentBinding
import com.calverex.smart.uispecs.component.SeekBar
import kotlinx.coroutines.launch

/**
 * A numeric weather condition other than temperature (humidity, wind speed, PM2.5 ...): its
 * operator and value on a slider, in the unit the weather data gives.
 */
class WeatherValueFragment : Fragment(), WeatherValueTypeFragmentBridge {

    /**
     * Scoped to the host activity, so the activity and this page read and change the same weather
     * state.
     */
    private val viewModel: WeatherDetailViewModel by activityViewModels()

    private lateinit var binding: WeatherValueFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager adds the returned root to the container
        // itself.
        binding = WeatherValueFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tapped operator goes only to the view model; the chosen flag shown on each row comes
        // back through the list submitted below.
        val adapter = WeatherValueAdapter { viewModel.changeValueOperator(it) }
        binding.rvWeatherOperator.adapter = adapter

        binding.sbWeatherValue.apply {
            isIndicatorPopupEnabled = false
            setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Only moves made by the user are passed on, so progress set from code does
                    // not write back into the view model.
                    if (!fromUser) return
                    binding.tvValue.setText(value.toString())
                    viewModel.updateTempValue(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // An emission with no weather data or no value data is skipped, and the views keep
            // what they already show.
            viewModel.weatherData.collect { weatherData ->
                val valueData = weatherData?.valueData ?: return@collect
                binding.sbWeatherValue.apply {
                    setProgressType(0)
                    // Step and range are set before the progress, so the value is placed against
                    // this emission's range rather than the previous one.
                    step = valueData.step
                    min = valueData.min
                    max = valueData.max
                    setProgress(valueData.value, false)
                }
                adapter.submitList(valueData.operators)
                binding.tvValue.setText(valueData.value.toString())
                binding.tvValueUnit.text = valueData.unit
                // For min 0, max 100 and unit % the two labels read 0% and 100%.
                binding.tvRangeStart.text = "${valueData.min}${valueData.unit}"
                binding.tvRangeEnd.text = "${valueData.max}${valueData.unit}"
            }
        }
    }

    /** A press outside the focused text field takes the focus and the keyboard away. */
    override fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean {
        // Only a focused text field matters; for any other view the press is left to normal
        // dispatch.
        val field = v as? EditText ?: return false
        val rect = Rect()
        field.getGlobalVisibleRect(rect)
        // Raw coordinates and the global visible rect are both in screen pixels, so a press inside
        // the field keeps its focus.
        if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) return false
        field.clearFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(field.windowToken, 0)
        return true
    }
}
