/*
 * Shows a full-screen dialog that offers a phone or SMS reminder service, depending on the push
 * type passed in through its arguments. newInstance stores the type's string, and onViewCreated
 * reads it back to choose the background image and title text and to log an exposure. Tapping the
 * shopping button logs a click carrying a fresh rtId, then opens the URL from the shared view
 * model with that rtId added and a type-specific request code. After that, or after the close
 * icon, the dialog dismisses itself.
 */
package com.calverex.smart.scene.action.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.scene.action.databinding.ShoppingServiceFragmentBinding
import com.calverex.smart.scene.action.service.ActionAnalysisUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.model.constant.PushType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShoppingServiceFragment : DialogFragment() {

    companion object {

        /**
         * Request code used when the shopping page opens for the mobile push type; every other
         * type uses the SMS code below.
         */
        const val EXTERNAL_MOBILE_SHOPPING_REQ_CODE = 1

        const val EXTERNAL_SMS_SHOPPING_REQ_CODE = 2

        private const val EXTRA_PUSH_TYPE = "extra_push_type"

        @JvmStatic
        fun newInstance(pushType: PushType): ShoppingServiceFragment {
            return ShoppingServiceFragment().apply {
                arguments = Bundle().apply {
                    // Only the type's string is stored, so onViewCreated must turn it back into a
                    // PushType with getByValue.
                    putString(EXTRA_PUSH_TYPE, pushType.type)
                }
            }
        }
    }

    /**
     * Scoped to the host activity, so this dialog reads push URLs from the same
     * MessagePushViewModel instance the activity uses.
     */
    private val viewModel by activityViewModels<MessagePushViewModel>()

    private lateinit var binding: ShoppingServiceFragmentBinding

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShoppingServiceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touches outside the dialog do not close it; the close icon and the shopping button call
        // dismiss themselves.
        dialog?.setCanceledOnTouchOutside(false)
        // Missing arguments or a string that getByValue cannot match fall back to the mobile type,
        // so the mobile image, text and request code are used.
        val pushType = PushType.getByValue(arguments?.getString(EXTRA_PUSH_TYPE))
            ?: PushType.PUSH_TYPE_MOBILE

        // Both exposure calls run on every view creation, so a recreated view logs the exposure
        // again.
        ActionAnalysisUtil.exposeReminderService(pushType)
        binding.ivShoppingBg.setImageResource(
            if (pushType == PushType.PUSH_TYPE_MOBILE) {
                com.calverex.smart.scene.action.R.drawable.scene_bg_shopping_mobile
            } else {
                com.calverex.smart.scene.action.R.drawable.scene_bg_shopping_sms
            }
        )
        binding.tvPushType.setText(
            getString(
                if (pushType == PushType.PUSH_TYPE_MOBILE) {
                    R.string.scene_phone_notice_service
                } else {
                    R.string.scene_note_notice_service
                }
            )
        )
        binding.btnShopping.setOnClickListener {
            onShoppingClicked(pushType)
        }

        binding.ivShoppingClose.setOnClickListener {
            onCloseClicked()
        }

        trackExposeEvent(pushType)
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onShoppingClicked(pushType: PushType) {
        // The same rtId goes into the click event and the tracked URL, which links the logged
        // click to the page it opens.
        val rtId = RandomStringGenerator.generateRandomRtId()!!
        trackClickEvent(rtId, pushType)
        // Mobile opens with request code 1; SMS or any other type opens with 2.
        viewModel.getPushUrl(pushType).let {
            RouterManager.launchServiceShopping(
                requireActivity(),
                AnalysisUtil.generatorTrackURL(it, rtId),
                if (pushType == PushType.PUSH_TYPE_MOBILE) EXTERNAL_MOBILE_SHOPPING_REQ_CODE else EXTERNAL_SMS_SHOPPING_REQ_CODE
            )
        }
        ActionAnalysisUtil.buyReminderService(pushType)
        // Dismissed only after the launch call returns, so the dialog closes once the shopping
        // page has been started.
        dismiss()
    }

    /**
     * Gives the category_code value sent with both the exposure and click events; types other than
     * the two listed use the else branch.
     */
    private fun PushType.toCategoryCode(): String {
        return when (this) {
            PushType.PUSH_TYPE_MOBILE -> {
                "sms_notification"
            }

            PushType.PUSH_TYPE_SMS -> {
                "phone_notify_serve"
            }

            else -> ""
        }
    }

    /**
     * Sends the rtId together with the shared source, medium and container fields, plus the type's
     * category code.
     */
    private fun trackClickEvent(rtId: String, pushType: PushType){
        AnalysisUtil.eventMap("thing_q7cods7wu8ik3u9s3xpqkb5cfuuvwx5r", hashMapOf<String, String>().apply {
            put("container_type", "native")
            put("utm_source", "app")
            put("utm_medium", "scenes")
            put("utm_rtid", rtId)
            put("category_code", pushType.toCategoryCode())
        })
    }

    /**
     * Uses the same fields as the click event except utm_rtid, because no rtId exists until the
     * button is tapped.
     */
    private fun trackExposeEvent(pushType: PushType){
        AnalysisUtil.eventMap("thing_88h4ybj5oe1nl1dx565n2ys35cv7cqun", hashMapOf<String, String>().apply {
            put("container_type", "native")
            put("utm_source", "app")
            put("utm_medium", "scenes")
            put("category_code", pushType.toCategoryCode())
        })
    }
}
