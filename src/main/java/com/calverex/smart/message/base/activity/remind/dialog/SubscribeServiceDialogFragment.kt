/*
 * Shows a subscribe-service prompt as a full-screen dialog with three tap targets: one opens the
 * service, one only closes, and one closes and then finishes. onViewCreated gives each of the two
 * buttons and the root layout a listener object holding this fragment and its own code, and the
 * companion handlers do the work. The view model comes from the hosting activity's scope, so
 * openServer and finish act on state shared with that activity.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import kotlin.jvm.JvmStatic

class SubscribeServiceDialogFragment : DialogFragment() {

    /**
     * Resolved lazily on first access, so the handlers must run while the fragment is attached to
     * its activity.
     */
    private val viewModel: SubscribeServiceViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.personal_subcribe_service_dialog_fragment, container)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is sized here in onStart; on pad layouts the width is capped and the
        // height follows the content.
        if (LargeScreen.showAsNormalPad(requireContext())) {
            val maxWidthForDialogOnPad = ThingPadUtil.getMaxWidthForDialogOnPad(requireContext())
            dialog?.window?.setLayout(
                maxWidthForDialogOnPad,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvSubscribe)
            .setOnClickListener(SubscribeServiceClickListener(this, 0))
        requireView().findViewById<FrameLayout>(R.id.rootView)
            .setOnClickListener(SubscribeServiceClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.tvFinish)
            .setOnClickListener(SubscribeServiceClickListener(this, 2))
    }

    companion object {

        @JvmStatic
        fun newInstance(): SubscribeServiceDialogFragment {
            return SubscribeServiceDialogFragment()
        }

        /**
         * Asks the view model to open the service, then dismisses the dialog.
         */
        @JvmStatic
        fun onSubscribeClick(fragment: SubscribeServiceDialogFragment, view: View) {
            fragment.viewModel.openServer()
            fragment.dismiss()
        }

        /**
         * Tapping the root layout closes the dialog without calling the view model.
         */
        @JvmStatic
        fun onRootClick(fragment: SubscribeServiceDialogFragment, view: View) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onFinishClick(fragment: SubscribeServiceDialogFragment, view: View) {
            // Dismisses first, then asks the activity-scoped view model to finish.
            fragment.dismiss()
            fragment.viewModel.finish()
        }

    }

}
