/*
 * A full-width popup that lists pairing modes, each wrapped with a flag for whether its link mode
 * equals the selected one. A tap reports the mode at the tapped position, then dismisses. show
 * sets a given container to half opacity before it drops down, and the companion's
 * onWindowDismissed sets that container back to full opacity.
 */
package com.calverex.smart.activator.device.guide.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.device.guide.databinding.ActivatorWifiChangeConfigWayPopupWindowBinding
import com.calverex.smart.activator.device.guide.ui.adapter.ChangeConfigWayAdapter

/**
 * The drop-down under the reset page's bar listing the product's pairing ways; picking one hands
 * its link mode to [onPick] and closes the window.
 */
class SwitchConfigWayWindow(
    context: Context,
    modes: List<ConfigMode>,
    selectedLinkMode: Int,
    private val onPick: (ConfigMode) -> Unit,
) : PopupWindow(context) {

    data class ConfigMode(val title: String, val desc: String, val linkMode: Int)

    class ConfigModeWrap(val model: ConfigMode, val isSelected: Boolean)

    init {
        val binding = ActivatorWifiChangeConfigWayPopupWindowBinding.inflate(android.view.LayoutInflater.from(context))
        /**
         * Selection compares link modes, so any mode whose link mode matches is marked selected.
         */
        val adapter = ChangeConfigWayAdapter(modes.map { ConfigModeWrap(it, it.linkMode == selectedLinkMode) })
        adapter.setOnClickListener { position ->
            onPick(modes[position])
            dismiss()
        }
        binding.rvChangeConfigWay.layoutManager = LinearLayoutManager(context)
        binding.rvChangeConfigWay.adapter = adapter
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * An outside tap or the back key dismisses the window, which then runs the dismiss
         * listener that show installs.
         */
        isOutsideTouchable = true
        isFocusable = true
    }

    /** Shows the window under [anchor], dimming [dimmed] until it closes. */
    fun show(anchor: View, dimmed: ViewGroup) {
        dimmed.alpha = 0.5f
        // Each show call installs a new listener, which replaces the one from the previous call.
        setOnDismissListener(DismissDispatcher(dimmed, 0))
        showAsDropDown(anchor)
    }

    companion object {
        @JvmStatic
        fun onWindowDismissed(dimmed: ViewGroup) {
            dimmed.alpha = 1f
        }
    }
}
