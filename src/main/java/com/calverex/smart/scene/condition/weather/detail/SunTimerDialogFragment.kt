/*
 * A full-screen dialog for picking a sunrise or sunset offset on a 0..32 number picker. The sun
 * type arrives through the fragment arguments. The chosen position is shared through the
 * activity-scoped WeatherDetailViewModel, which seeds the picker and receives the saved value. The
 * private timerFormat turns each position into a label, with position 16 standing for the event
 * itself.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.condition.databinding.SunTimerDialogFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint
class SunTimerDialogFragment : Hilt_SunTimerDialogFragment() {
    companion object {
        private const val EXTRA_SUN_TIMER_TYPE = "extra_sun_timer_type"

        /**
         * Building the dialog through this factory puts the sun type in the arguments bundle,
         * which the fragment keeps when it is recreated.
         */
        @JvmStatic
        fun newInstance(sunType: String) = SunTimerDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_SUN_TIMER_TYPE, sunType)
            }
        }
    }

    private lateinit var binding: SunTimerDialogFragmentBinding
    /**
     * activityViewModels returns the host activity's instance, so the saved sunTimer is visible to
     * the screen that opened this dialog.
     */
    private val viewModel by activityViewModels<WeatherDetailViewModel>()

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SunTimerDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to "sunrise". Any string other than "sunrise" is rendered
        // with the sunset texts.
        val type = arguments?.getString(EXTRA_SUN_TIMER_TYPE) ?: "sunrise"

        binding.pickerSunTimer.apply {
            setFormatter {
                timerFormat(requireContext(), it, type)
            }
            // This gives 33 positions: 16 steps on each side of the centre value 16.
            maxValue = 32
            value = viewModel.sunTimer
            minValue = 0
            showItemCount = 5
            wrapSelectorWheel = false
        }
        // Cancel and a tap on the root both close the dialog without writing anything to the view
        // model.
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.root.setOnClickListener {
            dismiss()
        }
        // Save stores the position as sunTimer, so reopening the dialog starts there. It also
        // passes the position with the type to updateEnumWeatherData.
        binding.tvSave.setOnClickListener {
            viewModel.sunTimer = binding.pickerSunTimer.value
            viewModel.updateEnumWeatherData(
                type,
                binding.pickerSunTimer.value
            )
            dismiss()
        }
    }

    private fun timerFormat(context: Context, value: Int, type: String): String {
        // timer is the signed step away from the event. For example, value 20 gives 4, which is
        // shown as 20 minutes after.
        val timer = value - 16
        return when {
            timer == 0 -> {
                return context.getString(
                    if (type == "sunrise") {
                        R.string.scene_sunrise_time
                    } else {
                        R.string.scene_sunset_time
                    }
                )
            }

            timer in 1..11 -> {
                return String.format(
                    if (type == "sunrise") {
                        context.getString(R.string.scene_sunrise_after_minutes)
                    } else {
                        context.getString(R.string.scene_sunset_after_minutes)
                    },
                    timer * 5
                )
            }

            // Past 11 steps the unit switches to hours. Value 28 gives timer 12, one hour after,
            // and value 32 gives five hours after.
            timer > 11 -> {
                return String.format(
                    if (type == "sunrise") {
                        context.getString(R.string.scene_sunrise_after_hours)
                    } else {
                        context.getString(R.string.scene_sunset_after_hours)
                    },
                    timer - 11
                )
            }


            // This branch is reached only for negative timers. Value 5 gives -11, which is shown
            // as 55 minutes before.
            timer >= -11 -> {
                return String.format(
                    if (type == "sunrise") {
                        context.getString(R.string.scene_sunrise_before_minutes)
                    } else {
                        context.getString(R.string.scene_sunset_before_minutes)
                    },
                    abs(timer) * 5
                )
            }

            else -> {
                // Values 0..4 give timers -16..-12, which are shown as five down to one hour
                // before.
                return String.format(
                    if (type == "sunrise") {
                        context.getString(R.string.scene_sunrise_before_hours)
                    } else {
                        context.getString(R.string.scene_sunset_before_hours)
                    },
                    abs(timer) - 11
                )
            }
        }
    }
}
