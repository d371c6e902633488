/*
 * A click handler for the mini app's navigation controls, where branch chooses the action: 0 goes
 * back, 1 relaunches the mini app at its entry page, 2 closes it, and any other value opens the
 * more menu. Everything is read from the fragment r at click time, so the listener holds no state
 * beyond that reference and the branch. The more path is throttled. It ends in one of four places:
 * a product page route, a more event on the mini app, a native panel route, or a GZLMoreDialog.
 * Which one depends on service loading, the settings page, and whether extraId names a panel
 * device.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.amazon.identity.auth.device.authorization.a_2
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class NavigationClickListener(val r: GZLInnerFragment, val branch: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (branch) {
            0 -> {
                val activity = r.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }

            1 -> {
                val app = r.miniApp
                if (app != null) {
                    // Native APIs are unblocked before the relaunch. Null ids fall back to empty
                    // strings, and the entry path may be null.
                    app.isNativeApiBlocked = false
                    app.logTag.logI("---- onRelaunch ----")
                    NavigatorDelegate.reLaunch(
                        app.miniAppId.orEmpty(),
                        app.panelId.orEmpty(),
                        app.miniAppConfig?.entryPagePath, null
                    )
                }
            }

            2 -> {
                val fragment = r
                // Clicks that fall inside the activity's hold time are ignored entirely.
                if ((fragment.activity as GZLBaseActivity).isWithinHoldTime()) {
                    return
                }
                val app = fragment.miniApp
                // When close-on-back is enabled, the mini app handles the close through its own
                // event; otherwise the activity closes directly.
                if (app != null && app.isCloseOnBackEnabled) {
                    app.onCloseEvent()
                } else {
                    (fragment.activity as? GZLBaseActivity)?.closeApp2()
                }
            }

            else -> {
                val txt = r
                // Nothing happens unless GZLMiniAppUtil.isThrottlePassed allows this tap.
                if (GZLMiniAppUtil.isThrottlePassed()) {
                    if (txt.isEnabled(LogType.I)) {
                        txt.logI(
                            "showMore: isServiceLoaded: " + txt.miniApp
                                ?.isServiceLoaded() + ", hasSettingPlugin: " + txt.hasSettingsPage()
                        )
                    }
                    val app = txt.miniApp
                    // The richer menu needs both a loaded service and a settings page. Otherwise
                    // the fallback below routes panel devices to the native panel action and shows
                    // GZLMoreDialog for the rest.
                    if (app != null && app.isServiceLoaded()
                        && txt.hasSettingsPage()
                    ) {
                        if (!TextUtils.isEmpty(txt.extraId) && GZLWrapper.isVirtualExperience(
                                txt.extraId
                            )
                        ) {
                            // A virtual experience opens the product page as a mini app route,
                            // passing the panel product id as pid. A null id is interpolated as
                            // the text null.
                            val productId: String? =
                                GZLWrapper.getPanelProductId(txt.extraId, null)
                            val bundle = Bundle()
                            bundle.putString(
                                "url",
                                "godzilla://tyqwtbze0jwc2pbswa/pages/product/index?pid=$productId"
                            )
                            val activity = txt.activity
                            if (activity != null) {
                                GZLWrapper.route(activity, "miniApp", bundle)
                            }
                        } else {
                            val moreApp = txt.miniApp
                            if (moreApp != null) {
                                // Defaults to the board event. Panel devices get a device detail
                                // event instead, plugin or native depending on hasSettingsPage.
                                var type = MoreEventType.TYPE_BOARD
                                if (GZLPanelUtils.isPanelDevice(
                                        txt.extraId,
                                        moreApp.panelSeq.toLong(),
                                        txt.miniApp?.appType
                                    )
                                ) {
                                    type = if (txt.hasSettingsPage()) MoreEventType.TYPE_DEVICEDETAIL_PLUGIN
                                    else MoreEventType.TYPE_DEVICEDETAIL_NATIVE
                                }
                                moreApp.onMoreEvent(type)
                            }
                        }
                    } else {
                        if (GZLPanelUtils.isPanelDevice(
                                txt.extraId,
                                txt.miniApp?.panelSeq?.toLong(),
                                txt.miniApp?.appType
                            )
                        ) {
                            val activity = txt.activity
                            if (activity != null) {
                                // The panel group id is the panel sequence as text, or null when
                                // there is no mini app.
                                val intent = a_2.createStringBundle("action", "gotoPanelMore")
                                intent.putString("extra_miniApp_id", txt.miniAppId)
                                intent.putString("extra_panel_dev_id", txt.extraId)
                                intent.putString(
                                    "extra_panel_group_id",
                                    txt.miniApp?.panelSeq?.toString()
                                )
                                GZLWrapper.route(activity, "panelAction", intent)
                            }
                        } else {
                            txt.miniApp?.let { app -> txt.activity?.let { GZLMoreDialog(it, app, null).show() } }
                        }
                    }
                }
            }
        }
    }
}
