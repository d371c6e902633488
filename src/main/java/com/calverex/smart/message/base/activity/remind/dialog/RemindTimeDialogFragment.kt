/*
 * Shows a dialog with hour and minute pickers for choosing a reminder time, given and returned as
 * a total number of minutes. newInstance stores the starting minutes in the arguments, and
 * onViewCreated splits them into an hour, capped at 23, and a minute to preset the two pickers.
 * The root, cancel and save views each get a RemindTimeClickListener built with this fragment and
 * the index 0, 1 or 2. onSaveClick combines the picker values and passes them to a
 * RemindTimeViewModel shared with the host activity, while onRootClick and onCancelClick only
 * dismiss the dialog.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.widget.ThingPicker

class RemindTimeDialogFragment: DialogFragment() {

    /**
     * The view model is scoped to the activity, so the saved minutes outlive this dialog and can
     * be read by the activity or its other fragments.
     */
    private val viewModel : RemindTimeViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_remind_dialog_fragment, container)
    }

    override fun onStart() {
        super.onStart()
        // On a pad that shows the normal layout, the width is limited to the pad dialog maximum
        // and the height fits the content.
        if (LargeScreen.showAsNormalPad(requireContext())) {
            val w = ThingPadUtil.getMaxWidthForDialogOnPad(requireContext())
            dialog?.window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // keep the content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only the bottom padding is replaced, and the insets are returned unchanged so child
            // views still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }

        // Without arguments the pickers start at one minute.
        val minute = arguments?.getInt(DEFAULT_MINUTE) ?: 1
        // For example, 150 gives h = 2 and min = 30; 1500 gives h = 25, which is shown as 23 with
        // 0 minutes, because the hour picker stops at 23.
        val h = minute / 60
        val min = minute % 60
        val dispH = if (h > 23) 23 else h
        val xs = getString(R.string.thing_hour)
        val yz = getString(R.string.thing_minute)
        // Each value is shown with the localized unit, such as "2" followed by the hour string.
        requireView().findViewById<ThingPicker>(R.id.pickerHour).apply {
            setFormatter {
                "$it $xs"
            }
            minValue = 0
            maxValue = 23
            value = dispH
            setShowItemCount(3)
        }
        requireView().findViewById<ThingPicker>(R.id.pickerMinute).apply {
            setFormatter {
                "$it $yz"
            }
            minValue = 0
            maxValue = 59
            value = min
            setShowItemCount(3)
        }

        requireView().findViewById<FrameLayout>(R.id.rootView).setOnClickListener(RemindTimeClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(RemindTimeClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener(RemindTimeClickListener(this, 2))
    }

    companion object {
        private const val DEFAULT_MINUTE = "minute"

        /**
         * Tapping outside the content dismisses without saving.
         */
        @JvmStatic
        fun onRootClick(fragment: RemindTimeDialogFragment, view: View) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onCancelClick(fragment: RemindTimeDialogFragment, view: View) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onSaveClick(fragment: RemindTimeDialogFragment, view: View) {
            fragment.dismiss()
            // For example, hour 2 and minute 30 give 2 * 60 + 30 = 150 minutes.
            val totalMinutes = fragment.requireView().findViewById<ThingPicker>(R.id.pickerHour).value * 60 +
                    fragment.requireView().findViewById<ThingPicker>(R.id.pickerMinute).value
            fragment.viewModel.setMinute(totalMinutes)
        }

        @JvmStatic
        fun newInstance(defaultMinute: Int): RemindTimeDialogFragment {
            return RemindTimeDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(DEFAULT_MINUTE, defaultMinute)
                }
            }
        }
    }

}
