/*
 * An add-on for the panel start flow that can stop it once behind a warning dialog. When the panel
 * is first bound, it reads a UiInfo from the host Activity's intent. If that UiInfo has the
 * infringement flag set, it shows a dialog, and the flow only continues when the user taps the
 * footer button. In every other case, onEnter calls proceed straight away. The create, destroy,
 * property-change and exit callbacks do nothing.
 */
package com.calverex.smart.panel.common.risk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.commons.R
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager

class RiskTipAddOnImpl : PanelAddOn {
    /**
     * Yields null if the host is not an Activity, if the extra is missing, or if the extra is not
     * a UiInfo.
     */
    private fun AddOnBinding.getUiInfo() = (host as? Activity)?.intent
        ?.getSerializableExtra("extra_panel_uiinfo") as? UiInfo

    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
    }

    override fun onEnvPropertiesChanged(propKey: String, propValue: Any?) {
    }

    override fun onDestroyAddOn() {
    }

    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        // Only the first binding in a panel environment can show the dialog. Every other entry
        // proceeds at once, so the flow is never left waiting.
        if (addOnBinding.env.isPanel && addOnBinding.firstBinding) {
            // The cast is to Context, not Activity. A host that is not a Context falls into the
            // else branch and proceeds.
            val activity = addOnBinding.host as? Context
            val uiInfo = addOnBinding.getUiInfo()
            if (uiInfo != null && uiInfo.isHasInfringementTokenDown && null != activity) {
                // In this branch, proceed is called only from the footer confirm callback, so the
                // start flow waits until the user confirms.
                FamilyDialog.Builder.create()
                    .TitleBuild(
                        TitleWithIconManager(
                            activity,
                            R.layout.view_risk_header,
                            R.string.miniapp_panel_violation_title,
                            R.string.miniapp_panel_violation_desc,
                            R.drawable.risk_warning
                        )
                    )
                    .FooterBuild(
                        FooterConfirmManager(
                            activity,
                            { startFlow.proceed() },
                            activity.getString(R.string.miniapp_known)
                        )
                    )
                    .CancelBuild(false)
                    .build()
                    .show(activity)
            } else {
                startFlow.proceed()
            }
        } else {
            startFlow.proceed()
        }
    }

    override fun onExit(addOnBinding: AddOnBinding) {

    }
}
