/*
 * Shows a list of selectable sub-types for one weather type, which is passed in through the
 * fragment arguments. newInstance stores the type's string in the bundle, and onViewCreated reads
 * it back to decide how taps are handled and whether the humidity tip shows. Taps either update
 * the activity-scoped WeatherDetailViewModel or, for the two sun types, open a
 * SunTimerDialogFragment. The list itself is filled from the view model's weatherData flow, so it
 * follows whatever that view model emits.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.condition.databinding.WeatherEnumFragmentBinding
import com.calverex.smart.scene.model.constant.WeatherType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherEnumFragment : Hilt_WeatherEnumFragment() {

    /**
     * Scoped to the hosting activity, so this fragment shares one WeatherDetailViewModel instance
     * with the activity's other fragments.
     */
    private val viewModel by activityViewModels<WeatherDetailViewModel>()

    private lateinit var binding: WeatherEnumFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WeatherEnumFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a string that getByType does not match yields null, which falls
        // back to humidity.
        val weatherType =
            WeatherType.getByType(arguments?.getString(EXTRA_WEATHER_TYPE))
                ?: WeatherType.WEATHER_TYPE_HUMIDITY
        // Sun and sun-timer sub-types go through the timer dialog instead of being applied
        // directly.
        val adapter = WeatherEnumAdapter { weatherSubType: String ->
            if (weatherType != WeatherType.WEATHER_TYPE_SUN && weatherType != WeatherType.WEATHER_TYPE_SUN_TIMER) {
                viewModel.updateEnumWeatherData(weatherSubType)
            } else {
                SunTimerDialogFragment.newInstance(weatherSubType)
                    .show(childFragmentManager, SunTimerDialogFragment::class.java.name)
            }
        }
        if (weatherType == WeatherType.WEATHER_TYPE_HUMIDITY) {
            binding.tvHumidityTip.visibility = View.VISIBLE
        } else {
            binding.tvHumidityTip.visibility = View.GONE
        }
        binding.rvWeatherEnum.adapter = adapter
        // Item animations are turned off, so list changes from submitList show without animating.
        binding.rvWeatherEnum.itemAnimator = null
        // Collection pauses while the view is below STARTED and stops when the view is destroyed;
        // null emissions are skipped, which keeps the current list.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.weatherData.collect {
                if (it != null) {
                    adapter.submitList(it.enumData)
                }
            }
        }
    }

    companion object {

        private const val EXTRA_WEATHER_TYPE = "extra_weather_type"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment WeatherEnumFragment.
         */
        @JvmStatic
        fun newInstance(weatherType: WeatherType): WeatherEnumFragment {
            val fragment = WeatherEnumFragment()
            val bundle = Bundle()
            // Only the type's string is stored, so it must round-trip through
            // WeatherType.getByType.
            bundle.putString(EXTRA_WEATHER_TYPE, weatherType.type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
