/*
 * Shows a screen saying a scanned device already exists, either in the current family or in
 * another one, with a close action and a confirm button. onViewCreated builds the toolbar, reads
 * the arguments and then fills in the text. initView depends on initBundle running first, because
 * it reads familyChange, devId and the error fields. The close and confirm actions use click
 * listeners built with this fragment and an index, and the companion's static methods forward to
 * the fragment. Confirm closes the activity and, when allowed, asks the panel caller service to
 * open the device panel.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchDeviceExistBinding
import com.calverex.smart.api.MicroContext
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class SearchDeviceExistFragment : BaseFragment() {

    /**
     * Looked up from the service manager on first use and may be null, in which case confirm only
     * closes the activity.
     */
    private val absPanelCaller: AbsPanelCallerService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    private lateinit var binding: ActivatorFragmentSearchDeviceExistBinding

    var familyChange = false
    private var devId: String = ""

    var familyName: String = ""
    var errorMsg: String = ""
    var errorCode: String = ""

    override fun getPageName(): String = "SearchDeviceExistFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) :View{
        binding = ActivatorFragmentSearchDeviceExistBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initBundle()
        initView()
    }

    private fun initBundle() {
        // Missing arguments fall back to empty strings and false, so isOpenPanel then returns
        // false and the other-family text is shown.
        devId = arguments?.getString("device_id") ?: ""
        familyChange = arguments?.getBoolean("device_family_change") ?: false
        familyName = arguments?.getString("device_family_name") ?: ""
        errorMsg = arguments?.getString("config_failure_msg") ?: ""
        errorCode = arguments?.getString("failure_code") ?: ""
    }

    private fun initToolbar() {
        binding.toolbar
            .addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Icon,
                    ToolbarIcon.CLOSE.resId,
                    SearchDeviceExistClickListener(this, 0)
                ))

        binding.toolbar.getLeftAction(0)?.apply {
            contentDescription = getString(R.string.vo_close)
        }
    }

    private fun initView() {
        val isOpenPanel = isOpenPanel()
        if (isOpenPanel) {
            // A message equal to the code counts as no readable message. For example, errorMsg
            // "1004" with errorCode "1004" shows the duplicate-scan title and keeps the confirm
            // button visible.
            if (errorMsg.isNotEmpty() && errorMsg != errorCode) {
                binding.content.text = errorMsg
                // With the button hidden, only the toolbar close action remains.
                binding.tvCheck.visibility = View.GONE
            } else {
                binding.content.text = getString(R.string.thing_activator_duplicate_scan_title)
            }
            binding.tvCheck.text = getString(R.string.thing_activator_duplicate_confirm_text)
        } else {
            // familyName fills the string's format placeholder and is empty if it was not passed.
            binding.content.text = getString(R.string.thing_activator_device_in_other_family,familyName)
            binding.tvCheck.text = getString(R.string.thing_activator_backHome)
        }

        // Icon is rendered as a glyph from the bundled icon font
        binding.ivIcon.typeface = Typeface.createFromAsset(context?.assets, ICON_FONT)
        // This character only draws as the icon because the font set above contains it.
        binding.ivIcon.text = "\uf157"
        binding.tvCheck.setOnClickListener(SearchDeviceExistClickListener(this, 1))
    }

    private fun onConfirmClick() {
        finishActivity()
        // isOpenPanel is checked again here, so the panel opens only for a device that stayed in
        // the current family and has a non-empty id.
        if (isOpenPanel()) {
            absPanelCaller?.goPanelWithCheckAndTip(requireActivity(), devId)
        }
    }

    // The device panel can be opened only when the device stays in the current family
    private fun isOpenPanel() : Boolean{
        // Example: familyChange false with devId "abc" gives true, while an empty devId gives
        // false whatever the family flag.
        return !familyChange && !TextUtils.isEmpty(devId)
    }

    companion object {
        private const val ICON_FONT = "iconfont.ttf"

        @JvmStatic
        fun onCloseClick(fragment: SearchDeviceExistFragment, view: View?) {
            // Close ends the hosting activity without opening any panel.
            fragment.finishActivity()
        }

        @JvmStatic
        fun onConfirmClick(fragment: SearchDeviceExistFragment, view: View?) {
            fragment.onConfirmClick()
        }
    }
}
