/*
 * Exposes the hub page button style setting, read from PackConfig with a string resource as
 * fallback, and lets callers subscribe to changes of that key under the "oem:config" path.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.tangram.api.ValueChangeEvent
import com.calverex.smart.android.tangram.api.ValueChanged
import com.calverex.smart.login.core.api.IThingLoginConfig
import com.calverex.smart.login.core.callback.IValueChangeCallback
import com.calverex.smart.login.plug.sdk.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

class ThingLoginConfigImpl : IThingLoginConfig {

    private val application = ThingSdk.getApplication()

    override fun getHubPageButtonStyle(): String? {
        return PackConfig.getString("hub_page_button_style", application.getString(R.string.hub_page_button_style))
    }

    override fun registerHubPageButtonStyleChange(onChanged: IValueChangeCallback<String>) {
        // When the close_oem_config_dynamic_update resource is true, no listener is registered and
        // the caller receives no signal that registration was skipped.
        if (application.resources.getBoolean(com.calverex.smart.thingpackconfig.R.bool.close_oem_config_dynamic_update)) {
            return
        }
        val getter = PackConfig.getService()?.path("oem:config")
        getter?.value("hub_page_button_style", application.resources.getString(R.string.hub_page_button_style), object : ValueChanged<String>() {
            override fun onChanged(event: ValueChangeEvent<String>?) {
                // Null events are dropped; otherwise the old and new values are forwarded in that
                // order.
                if (event != null) {
                    onChanged.onChanged(event.oldValue, event.newValue)
                }
            }
        })
    }

}
