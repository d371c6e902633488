/*
 * Shows the full-screen device reset step of device activation: a title, a description, an
 * animated preview with an optional video, an optional confirmation checkbox, a next button and a
 * bottom guide entry. onViewCreated runs initWidget, which takes content either from the first
 * entry of the parent view model's guideInfoBean or from its dataProvider, keyed by the activity
 * view model's linkmode. It then sets up the bottom entry, the checkbox and button state, the
 * listeners, the preview size and the button text sizing. State is shared through a
 * parent-fragment-scoped DeviceResetViewModel and an activity-scoped ActivatorResetViewModel. The
 * companion's static functions forward to private handlers, and the next button leads to camera QR
 * configuration, a static IP dialog or parentViewModel.goNext.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentDeviceResetFullModeBinding
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.dialog.StaticIPConnectionDialog
import com.calverex.smart.activator.device.guide.ui.view.viewutil.SimpleDraweeViewUtil
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.device.guide.viewmodel.DeviceResetViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.activator.ui.kit.utils.openWebPage
import com.calverex.smart.activator.ui.kit.utils.setRichTextClick
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.ipc.panel.api.AbsCameraConfigService
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.stencil.base.fragment.BaseFragment
import kotlin.jvm.internal.Ref

class DeviceResetFullModeFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so this fragment must be hosted inside one, because
     * requireParentFragment throws otherwise; sibling fragments under the same parent share this
     * instance, including stepModelLiveData.
     */
    private val parentViewModel: DeviceResetViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Scoped to the activity; it supplies the linkmode used for every dataProvider lookup here,
     * plus gwId, ssid and pass for the camera path.
     */
    private val activityViewModel: ActivatorResetViewModel by activityViewModels()

    /**
     * Holds the most recently built dialog; each call to showStaticIPConnectionDialog replaces it.
     */
    private var staticIPConnectionDialog: StaticIPConnectionDialog? = null

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivatorFragmentDeviceResetFullModeBinding

    override fun getPageName(): String {
        return "DeviceResetFullModeFragment";
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            ActivatorFragmentDeviceResetFullModeBinding.inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after onCreateView has assigned binding, which every init step reads.
        initWidget()
    }

    /**
     * guideType 1 opens the native step guide, using the category's display labels for previous,
     * next and confirm; 2 opens guideH5Url in a web page; any other value is only logged.
     */
    private fun goToAssistGuidePage(singleLead: SingleLeadBean) {
        when (singleLead.guideType) {
            1 -> {
                AssistGuideActivity.openPage(
                    requireActivity(), singleLead.guideTitle,
                    ActivatorContext.targetActivatorCategory?.display?.guidePreStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideNextStep,
                    ActivatorContext.targetActivatorCategory?.display?.guideConfirm,
                    singleLead.guideList
                )
            }
            2 -> {
                val guideH5Url = singleLead.guideH5Url
                openWebPage(requireContext(), guideH5Url)
            }
            else -> {
                loge("goToAssistGuidePage singleLead.guideType = ${singleLead.guideType} error")
            }
        }
    }

    private fun gotoOldH5Page(url: String) {
        // A detached fragment has no activity, so the tap is silently dropped.
        if (activity != null) {
            UrlUtil.gotoHelpUrl(activity, url, "")
        }
    }

    private fun gotoStepAction() {
        // postValue hands the true to the main thread later, so observers of the parent-scoped
        // LiveData see it after this click returns.
        parentViewModel.stepModelLiveData.postValue(true)
    }

    private fun initBottomGuideButton() {
        val singleLead = parentViewModel.dataProvider.getSingleLead(activityViewModel.linkmode)
        val isStepEmpty =
            parentViewModel.dataProvider.getStepData(activityViewModel.linkmode).isEmpty()
        val guideH5Url = singleLead?.guideH5Url
        val oldH5Url = parentViewModel.dataProvider.getOldH5Url(activityViewModel.linkmode)

        // 1: assist guide page, 2: old help page, 3: step mode, 4: H5 guide, 0: no entrance
        val currentType = when {
            // Priority order: an assist guide wins over step data, step data over any H5 link.
            // Example: a lead with isGuideFlag false, an empty step list, an empty guideH5Url and
            // a non-empty oldH5Url gives 2.
            singleLead != null && singleLead.isGuideFlag -> 1
            !isStepEmpty -> 3
            // When both H5 links exist, guideH5Url wins (4); oldH5Url is used only when guideH5Url
            // is null or empty (2).
            !guideH5Url.isNullOrEmpty() || oldH5Url.isNotEmpty() -> if (!guideH5Url.isNullOrEmpty()) 4 else 2
            else -> 0
        }

        var textStr: String? = null
        with(binding) {
            // Made visible first so that only type 0 hides it, even if an earlier call had set it
            // to GONE.
            tvSwitchStep.visibility = View.VISIBLE
            when (currentType) {
                0 -> {
                    // The text is still set for type 0, though the entry is hidden.
                    textStr = singleLead?.guideEntranceText
                    tvSwitchStep.visibility = View.GONE
                }
                1 -> textStr = singleLead?.guideEntranceText
                2, 4 -> {
                    // Both H5 types use the category's singleStepHelpTip when it is non-empty, and
                    // otherwise the default help link string.
                    textStr =
                        ActivatorContext.targetActivatorCategory?.display?.singleStepHelpTip
                            .takeIf { !it.isNullOrEmpty() } ?: getString(
                            R.string.activator_reset_device_help_url_text
                        )
                }
                3 -> {
                    textStr = singleLead?.guideEntranceText
                    // Step mode falls back to the default step button title when the lead has no
                    // entrance text.
                    if (textStr.isNullOrEmpty()) {
                        textStr =
                            getString(R.string.thing_activator_linkmode_prepare_simple_step_button_title)
                    }
                }
            }
        }

        // The chosen type is boxed in a Ref.IntRef and passed with both URLs and the lead to the
        // listener, so onBottomGuideClick can branch on it when tapped.
        with(binding) {
            tvSwitchStep.text = textStr
            // Type 1 is only chosen when singleLead is non-null, type 4 only when guideH5Url is
            // non-empty; the other types don't read them.
            tvSwitchStep.setOnClickListener(
                ShareActionClickListener(
                    Ref.IntRef().apply { element = currentType },
                    this@DeviceResetFullModeFragment,
                    singleLead ?: SingleLeadBean(),
                    guideH5Url.orEmpty(),
                    oldH5Url
                )
            )
        }
    }

    /**
     * The cases are checked in order: the Ez/AP status first, then the single lead, then whether
     * btnText is empty. If no target category is set, it returns before touching any view, and the
     * layout defaults stay.
     */
    private fun initCheckBoxAndConfirmButton() {
        val singleLead: SingleLeadBean?

        val targetCategory = ActivatorContext.targetActivatorCategory
        if (targetCategory == null) return
        singleLead = parentViewModel.dataProvider.getSingleLead(activityViewModel.linkmode)
        val btnText = parentViewModel.dataProvider.getBtnText(activityViewModel.linkmode)
        // In Ez/AP mode the checkbox row is hidden and next is enabled; the button shows btnText,
        // or the default next title when btnText is empty.
        if (parentViewModel.checkEzOrApStatus(activityViewModel.linkmode)) {
            binding.tvCbTip.text = btnText
            binding.llCb.visibility = View.GONE
            binding.btnNext.isEnabled = true
            binding.btnNext.text = if (TextUtils.isEmpty(btnText)) {
                getString(R.string.thing_activator_linkmode_prepare_simple_next_button_title)
            } else {
                btnText
            }
        } else if (singleLead != null) {
            // With the radio flag, the checkbox row is shown and next stays disabled until
            // onCheckBoxChanged enables it on checking.
            if (singleLead.isRadioFlag) {
                binding.llCb.visibility = View.VISIBLE
                binding.btnNext.isEnabled = false
                if (singleLead.isRadioExplainFlag && targetCategory.display.radioViewDetail != null && !targetCategory.display.radioViewDetail.isNullOrEmpty()) {
                    // The lambda passed to setRichTextClick opens CheckBoxDetailActivity with the
                    // lead's explanation title, description and video URL.
                    binding.tvCbTip.setRichTextClick(
                        singleLead.addBtText,
                        targetCategory.display.radioViewDetail
                    ) {
                        CheckBoxDetailActivity.openPage(
                            requireActivity(),
                            singleLead.radioExplainTitle,
                            singleLead.radioExplainDesc,
                            singleLead.radioExplainIconVideoUrl
                        )
                    }
                } else {
                    binding.tvCbTip.text = singleLead.addBtText
                }
            } else {
                // An empty btnText leaves the button's layout text in place.
                if (btnText.isNotEmpty()) {
                    binding.btnNext.text = btnText
                }
                binding.btnNext.isEnabled = true
                binding.llCb.visibility = View.GONE
            }
        } else if (btnText.isEmpty()) {
            // With no lead and no button text, there is nothing to confirm, so next is enabled
            // directly.
            binding.llCb.visibility = View.GONE
            binding.btnNext.isEnabled = true
        } else {
            // Without a lead, a non-empty btnText becomes the checkbox tip and must be checked
            // before next is enabled.
            binding.tvCbTip.text = btnText
            binding.llCb.visibility = View.VISIBLE
            binding.btnNext.isEnabled = false
        }
    }

    private fun initListener() {
        binding.layoutImgVideo.setOnClickListener(DeviceResetFullModeClickListener(this, 0))
        binding.btnNext.setOnClickListener(DeviceResetFullModeClickListener(this, 1))
        binding.llCb.setOnClickListener(DeviceResetFullModeClickListener(this, 2))
        // The listener receives the checkbox view, cast here to CheckBoxWithAnim for
        // onCheckBoxChanged.
        binding.checkbox.setOnCheckedChangeListener { anim, checked -> onCheckBoxChanged(anim as CheckBoxWithAnim, checked) }
        // The binding field is nullable because the view is absent from some layout variants, and
        // the safe call then skips it.
        binding.tvElectronicManual?.setOnClickListener(DeviceResetFullModeClickListener(this, 3))
    }

    private fun onVideoClick(it: View) {
        val videoUrl =
            parentViewModel.dataProvider.getVideoUrl(activityViewModel.linkmode)
        // Passes the preview view together with the link mode's video URL to the player activity.
        ConfigPlayVideoActivity.actionStart(activity, videoUrl, binding.gifPlayView)
    }

    private fun onNextClick(it: View) {
        // Logs the next-step tap with the current category and linkmode before choosing where to
        // go.
        ThingActivatorEventPointsUploadKit.getInstance()
            .clickDeviceGuidePageNextStep(
                ActivatorContext.targetActivatorCategory,
                1,
                1,
                "single",
                activityViewModel.linkmode
            )
        val cameraConfigService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsCameraConfigService>(
                    AbsCameraConfigService::class.java.getName()
                )
        // The camera path wins only when the camera config service is registered, gwId is
        // non-empty and the service returns a non-empty QR code for it; otherwise static IP modes
        // show the dialog, and all other modes call goNext.
        if ((cameraConfigService != null) && !TextUtils.isEmpty(activityViewModel.gwId) && !TextUtils.isEmpty(
                cameraConfigService.getConfigQRCode(activityViewModel.gwId)
            )
        ) {
            DeviceCameraConfigActivity.actionStart(
                this.context,
                activityViewModel.gwId,
                activityViewModel.ssid,
                activityViewModel.pass,
                "",
                0,
                true
            )
        } else if (isStaticIPMode()) {
            showStaticIPConnectionDialog()
        } else {
            parentViewModel.goNext(activityViewModel.linkmode)
        }
    }

    private fun onCheckBoxRowClick(it: View) {
        // Tapping anywhere on the row flips the checkbox's current state.
        binding.checkbox.setChecked(!binding.checkbox.isChecked, true)
    }

    private fun onCheckBoxChanged(anim: CheckBoxWithAnim, isChecked: Boolean) {
        // Only reacts while the row is visible, so the cases that hide it keep next enabled
        // whatever the checkbox state.
        if (binding.llCb.visibility == View.VISIBLE) {
            binding.btnNext.isEnabled = isChecked
        }
    }

    private fun onManualClick(it: View) {
        if (activity != null) {
            UrlUtil.gotoWebUrl(
                activity,
                ResetDataRepo.dataProvider().electronicManualUrl,
                getString(R.string.activator_device_electronic_manual)
            )
        }
    }

    /**
     * Order matters: content is gathered first, the bottom entry and checkbox setup then overwrite
     * visibility, and the guideInfo overrides are re-applied after them.
     */
    private fun initWidget() {

        var desc = ""
        var iconUrl = ""
        var guideInfoApplied = false

        parentViewModel.guideInfoBean?.run {
            if (!this.guideInfo.isNullOrEmpty()) {
                // Only the first guideInfo entry is used; its content and url become the
                // description and preview image.
                val dataProviderData = this.guideInfo[0]
                binding.apply {
                    tvTitle.text = dataProviderData.title
                    desc = dataProviderData.content
                    iconUrl = dataProviderData.url
                    guideInfoApplied = true
                    tvSwitchStep.visibility = View.GONE
                    llCb.visibility = View.GONE
                    btnNext.isEnabled = true
                }
            }
        }

        val dataProvider = parentViewModel.dataProvider
        val linkMode = activityViewModel.linkmode

        // Provider content is used only when guideInfoBean is null; a bean with an empty guideInfo
        // list leaves desc and iconUrl as empty strings.
        if (parentViewModel.guideInfoBean == null) {
            desc = dataProvider.getFullDesc(linkMode)
            iconUrl = dataProvider.getFullIconUrl(linkMode)
        }

        val videoUrl = dataProvider.getVideoUrl(linkMode)
        // A blank video URL hides the preview container, so there is no video to open.
        if (videoUrl.isBlank()) {
            binding.layoutImgVideo?.visibility = View.GONE
        }

        initBottomGuideButton()

        initCheckBoxAndConfirmButton()

        // Re-applied because initBottomGuideButton and initCheckBoxAndConfirmButton overwrite the
        // visibility and enabled state set in the guideInfo block above.
        if (guideInfoApplied) {
            binding.tvSwitchStep.visibility = View.GONE
            binding.llCb.visibility = View.GONE
            binding.btnNext.isEnabled = true
        }

        // The category's guideTopTitle, when non-empty, otherwise the default reset title, is what
        // the title finally shows.
        binding.tvTitle.text =
            ActivatorContext.targetActivatorCategory?.display?.guideTopTitle.takeIf { !it.isNullOrEmpty() }
                ?: getString(R.string.activator_reset_first)

        initListener()

        // Pads use the popup maximum width; phones use screen width minus two p8 margins. Example:
        // 1080 px screen with p8 resolving to 48 px gives 1080 − 96 = 984.
        val screenWidth: Int =
            if (ActivatorLargeScreenWrapper.showAsNormalPad(requireContext())) {
                ActivatorLargeScreenWrapper.getMaxWidthForPopup(requireContext())
            } else {
                requireContext().getScreenWidth() -
                        2 * (resources.getDimension(ThemeR.dimen.thing_theme_dimen_p8)
                    .toInt())
            }
        SimpleDraweeViewUtil.startPlay(
            this,
            binding.cvGif,
            binding.gifPlayView,
            iconUrl,
            screenWidth
        )
        binding.tvStep.text = desc

        binding.btnNext.setSingleLine(false)
        binding.btnNext.maxLines = 1
        // Auto-sizes the single-line button text between the t4 and t6 dimensions in 2 px steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.btnNext,
            resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t4),
            resources.getDimensionPixelOffset(ThemeR.dimen.thing_theme_dimen_t6),
            2,
            TypedValue.COMPLEX_UNIT_PX
        )
        // When ellipsizing is configured, the button may wrap to two lines at the t4 size.
        if (binding.btnNext.ellipsize != null) {
            binding.btnNext.maxLines = 2
            binding.btnNext.textSize = resources.getDimension(ThemeR.dimen.thing_theme_dimen_t4)
        }
        // The manual entry's visibility follows the repository flag; layouts without the view skip
        // this.
        binding.tvElectronicManual?.visibility =
            if (ResetDataRepo.dataProvider().isShowFullPageElectronicManual) View.VISIBLE else View.GONE
    }

    private fun isStaticIPMode(): Boolean {
        // Only the two static IP link modes, AP and BLE, lead to the connection dialog.
        return activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_AP.type ||
                activityViewModel.linkmode == ConfigModeEnum.STATIC_IP_BLE.type
    }

    private fun navigateToStaticIPInput(isWireless: Boolean) {
        // The chosen connection type travels to the static IP page as the is_wireless boolean
        // argument.
        val args = Bundle().apply { putBoolean("is_wireless", isWireless) }
        requireActivity().findNavController(R.id.nav_host_fragment)
            .navigate(
                R.id.action_reset_to_static_ip,
                args
            )
    }

    private fun showStaticIPConnectionDialog() {
        staticIPConnectionDialog = StaticIPConnectionDialog.Builder(requireActivity())
            .setSelectClickListener(object : StaticIPConnectionDialog.SelectClickListener {
                override fun onSelectClickListener(
                    dialog: Dialog,
                    type: StaticIPConnectionDialog.ConnectionType
                ) {
                    // The dialog is dismissed before navigating, so it is not left over the next
                    // page.
                    dialog.dismiss()
                    val isWireless =
                        type == StaticIPConnectionDialog.ConnectionType.WIRELESS
                    navigateToStaticIPInput(isWireless)
                }
            })
            .createDialog()
        staticIPConnectionDialog?.show()
    }

    companion object {
        /**
         * Static, Java-callable entry points that forward to the private handlers with the given
         * fragment.
         */
        @JvmStatic
        fun onVideoClick(fragment: DeviceResetFullModeFragment, view: View) = fragment.onVideoClick(view)

        @JvmStatic
        fun onNextClick(fragment: DeviceResetFullModeFragment, view: View) = fragment.onNextClick(view)

        @JvmStatic
        fun onCheckBoxRowClick(fragment: DeviceResetFullModeFragment, view: View) = fragment.onCheckBoxRowClick(view)

        @JvmStatic
        fun onManualClick(fragment: DeviceResetFullModeFragment, view: View) = fragment.onManualClick(view)

        /** The bottom guide entry's tap, by the entry type initBottomGuideButton chose. */
        @JvmStatic
        fun onBottomGuideClick(
            currentType: Ref.IntRef,
            fragment: DeviceResetFullModeFragment,
            singleLead: SingleLeadBean,
            guideH5Url: String,
            oldH5Url: String,
            view: View
        ) {
            // Types 0 and any unexpected value only log.
            when (currentType.element) {
                1 -> fragment.goToAssistGuidePage(singleLead)
                2 -> fragment.gotoOldH5Page(oldH5Url)
                4 -> openWebPage(fragment.requireContext(), guideH5Url)
                3 -> fragment.gotoStepAction()
                else -> loge("initBottomGuideButton currentType = ${currentType.element} errror")
            }
        }

        /**
         * Each read builds a new, unattached fragment instance.
         */
        val fragment: DeviceResetFullModeFragment
            get() = DeviceResetFullModeFragment()
    }
}
