/*
 * Shows a hotspot connection guide with two numbered tips and moves the user on once they come
 * back from the system Wi-Fi settings. The firstShow flag, cleared in onPause, separates the first
 * display from a return. On the first Next press the Wi-Fi settings screen opens. After any pause
 * and resume, the reconnect link appears and Next calls jumpNext. Route data such as ssid,
 * password and token comes from the HotspotConnectViewModel shared with the host activity, and
 * that view model is destroyed when this view is destroyed.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentRouterConnectBinding
import com.calverex.smart.activator.device.guide.ui.activity.RouterActivateActivity
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RouterConnectFragment : BaseFragment() {

  companion object {
    fun newInstance() = RouterConnectFragment()

    @JvmStatic
    fun onCloseClick(fragment: RouterConnectFragment, view: View) = fragment.finishActivity()

    /**
     * Opens the system Wi-Fi settings as a new screen over the host activity, which is not
     * finished, so the user can join the hotspot again and come back.
     */
    @JvmStatic
    fun onReconnectClick(fragment: RouterConnectFragment, view: View) =
      fragment.requireActivity().startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

    @JvmStatic
    fun onNextClick(fragment: RouterConnectFragment, view: View) {
      // While firstShow is true the fragment has not yet been paused, so the user is sent to Wi-Fi
      // settings. Leaving for that screen pauses the fragment and clears the flag, so the next
      // press calls jumpNext.
      if (fragment.firstShow) {
        fragment.requireActivity().startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
      } else {
        fragment.jumpNext()
      }
    }
  }

  private lateinit var binding: ActivatorFragmentRouterConnectBinding
  private val activityViewModel by activityViewModels<HotspotConnectViewModel>()
  /**
   * Stays true until the first onPause and is never set back to true within this instance.
   */
  private var firstShow = true

  override fun getPageName() = "RouterConnectFragment"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = ActivatorFragmentRouterConnectBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the activity-scoped view model together with this view, even though the activity
    // may outlive it.
    activityViewModel.destroy()
  }

  override fun onPause() {
    super.onPause()
    // Any pause, such as opening Wi-Fi settings, marks every later resume as a return to this
    // page.
    firstShow = false
  }

  override fun onResume() {
    super.onResume()
    // Skipped on the initial resume, so the reconnect state appears only after the user has left
    // and come back.
    if(!firstShow) {
      checkWifiState()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initToolbar()
    setContentTip()
    initListener()
  }

  /**
   * Reads no network state. It only reveals the reconnect link and relabels Next with the
   * reconnect tip.
   */
  private fun checkWifiState() {
    binding.tvReconnect.visibility = View.VISIBLE
    binding.btnNext.text = getString(R.string.thing_config_reconnect_tips)
  }

  private fun initListener() {
    // The integer passed with this fragment tells the click sources apart: 0 for the toolbar close
    // icon, 1 for the reconnect link and 2 for the Next button.
    binding.tvReconnect.setOnClickListener(RouterConnectClickListener(this, 1))
    binding.btnNext.setOnClickListener(RouterConnectClickListener(this, 2))
  }

  /**
   * With no list, as when called from onNextClick, it opens RouterActivateActivity with the token,
   * 0 and true. With a non-empty list it goes to the search result page, which needs linkMode to
   * be non-null. The view model is destroyed first in both cases.
   */
  private fun jumpNext(mode: List<ThingActivatorScanDeviceBean>? = null) {
    activityViewModel.destroy()
    if (mode != null && mode.isNotEmpty()) {
      RouterOperator.goToSearchResult(
        this.requireContext(),
        activityViewModel.linkMode!!.type,
        activityViewModel.ssid,
        activityViewModel.pass,
        activityViewModel.token,
        mode,
        activityViewModel.surplusTime
      )
    } else {
      RouterActivateActivity.actionStart(this.requireActivity(), activityViewModel.token, 0, true)
    }
  }

  private fun setContentTip() {
    // The circled digits are added in code, so the string resources hold only the caption text.
    binding.tvTipOne.text = "➊ ${getString(R.string.thing_activator_linkmode_router_hotspot_caption_connect)}"
    binding.tvTipTwo.text = "➋ ${getString(R.string.thing_activator_linkmode_AP_hotspot_caption_back_app)}"
  }

  private fun initToolbar() {
    binding.toolbar.addLeftAction(
      ToolbarBean(
        ToolbarActionType.Icon,
        ToolbarIcon.CLOSE.resId,
        RouterConnectClickListener(this, 0)
      )
    ).hideTitleBarLine()
    // Clears the background of the toolbar's main_content view so the page shows through behind
    // it.
    binding.toolbar.findViewById<View>(com.calverex.smart.uicommoncomponents.R.id.main_content)
      .setBackgroundColor(Color.TRANSPARENT)
    // If no left action exists, the accessibility label is skipped instead of failing.
    val action = binding.toolbar.getLeftAction(0) ?: return
    action.contentDescription = getString(R.string.vo_close)
  }
}
