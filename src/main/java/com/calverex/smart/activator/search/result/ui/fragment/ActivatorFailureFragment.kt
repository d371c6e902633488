/*
 * Shows a screen for a failed device activation. onViewCreated reads the error code, gateway id
 * and third-party-shared flag from the arguments, then builds the view. The error code and the
 * activity view model's link mode go through ErrorCodeMappingController. The info it returns picks
 * one of three header layouts and fills a RecyclerView with its content list. The toolbar close
 * icon and the retry button each get an ActivatorFailureClickListener, and the companion exposes
 * static entry points that close the page or start a retry.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentActivatorFailureBinding
import com.calverex.smart.activator.search.result.ui.adapter.ActivateFailureAdapter
import com.calverex.smart.activator.search.result.ui.control.ErrorCodeMappingController
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class ActivatorFailureFragment: BaseFragment() {

    private lateinit var binding: ActivatorFragmentActivatorFailureBinding


    /**
     * Scoped to the hosting activity, so linkmode is the value shared with other screens of the
     * same activation flow.
     */
    private val activityViewModel by activityViewModels<SearchActiveViewModel>()

    private var errorCodeText: String? = null
    /**
     * Only used on retry, passed as "gwId" in the Matter scan bundle.
     */
    private var gwId: String? = ""
    private var isThirdPartyShared: Boolean = false


    override fun getPageName(): String {
        return "ActivatorFailureFragment"
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivatorFragmentActivatorFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initBundle must run before initView, because initView reads isThirdPartyShared and
        // errorCodeText.
        initBundle()
        initView()
    }

    private fun initBundle() {
        // Falls back to "-1" when the key is absent. With no arguments at all the value stays
        // null, and either value goes to the mapping controller as is.
        errorCodeText = arguments?.getString("failure_code", "-1")
        gwId = arguments?.getString("config_gwid", "")
        // The elvis gives false when arguments is null, since the safe call would otherwise yield
        // null.
        isThirdPartyShared = arguments?.getBoolean("config_matter_third_party_shared", false) ?: false
    }

    private fun initContractCustomService(){
        // The app check runs inside the callback, so the contact entry is shown only after a URL
        // arrives and the app is the common app. Otherwise it keeps the visibility set in the
        // layout.
        CommonServiceManager.getCommonServiceUrl { url ->
            if (ThingCommonUtil.isThingCommonApp(requireContext())) binding.contactCustomTv.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    UrlUtil.gotoStepHelp(this@ActivatorFailureFragment.context, url, "", false)
                }
            }
        }

    }

    private fun initView() {

        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId,
                ActivatorFailureClickListener(this, 0)
            )
        )
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)

        binding.activeAgainTv.setOnClickListener(ActivatorFailureClickListener(this, 1))
        binding.toolbar.getLeftAction(0)?.contentDescription = getString(R.string.vo_close)

        initContractCustomService()

        if(isThirdPartyShared){
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does
            // not shift when retry is hidden.
            binding.activeAgainTv.visibility = View.INVISIBLE
        }

        val errorCodeInfo = ErrorCodeMappingController.getErrorInfoByCode(errorCodeText, activityViewModel.linkmode)

        // 0: title shown as headline, 1: title only, 2: error code and title
        when (errorCodeInfo.displayType) {
            // Headline style puts the mapped title in the error code view at 22sp bold, and the
            // title view shows a fixed check-the-reason prompt.
            0 -> {
                binding.errorCodeTv.apply {
                    setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b3_n1))
                    textSize = 22F
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    text = errorCodeInfo.errorTitle
                }
                binding.errorTitleTv.text = getString(R.string.thing_activator_check_reason)
            }
            1 -> {
                binding.errorCodeTv.visibility = View.GONE
                binding.errorTitleTv.text = errorCodeInfo.errorTitle
            }
            2 -> {
                // For example, displayType 2 with errorCode 1004 shows the localized error word
                // followed by " 1004". A displayType other than 0, 1 or 2 leaves both views as the
                // layout set them.
                binding.errorCodeTv.text = "${getString(R.string.error)} ${errorCodeInfo.errorCode}"
                binding.errorTitleTv.text = errorCodeInfo.errorTitle
            }
        }

        val errorContents = errorCodeInfo.errorContents
        // With null or empty contents no adapter or layout manager is set, so the list shows
        // nothing.
        if (!errorContents.isNullOrEmpty()){
            val errorContentAdapter = ActivateFailureAdapter(requireContext(), errorContents)
            binding.errorContentRv.adapter = errorContentAdapter
            binding.errorContentRv.layoutManager = LinearLayoutManager(requireContext())
        }

    }

    private fun onActiveAgain() {
        // Matter mode reopens the scan page with manual input and the gateway id. Any other mode
        // returns to the device guide for the same link mode and the current target category.
        if (activityViewModel.linkmode == ConfigModeEnum.MATTER.type) {
            val router = UrlRouter.makeBuilder(context, "scan")
            // Matter code scan: show the manual input entry
            val scanBundle = Bundle().apply {
                putBoolean("isShowKeyBoardItem", true)
                putString("source", "matter")
                putString("gwId", gwId)
            }

            UrlRouter.execute(router.putExtras(scanBundle))
        } else {
            RouterOperator.goToDeviceGuide(requireContext(),activityViewModel.linkmode, ActivatorContext.targetActivatorCategory)
        }
        // Runs after either route, so the failure screen closes as the retry page opens.
        finishActivity()
    }

    companion object {
        @JvmStatic
        fun onCloseClicked(fragment: ActivatorFailureFragment, view: View?) {
            fragment.finishActivity()
        }

        @JvmStatic
        fun onActiveAgainClicked(fragment: ActivatorFailureFragment, view: View?) {
            fragment.onActiveAgain()
        }
    }
}
