/*
 * Declares the abstract service contract, built on MicroService, that panel hosts call for startup
 * guides and panel add-ons. A guide check reports back through PanelGuideCallback with a
 * PanelGuider, or null, that can start the guide on an Activity. Add-ons are created for a
 * LifecycleOwner host with an AddOnEnv, arguments and a container view id. They can then be looked
 * up by host, env token or lifecycle, told of env property changes by token, and destroyed per
 * host. The nested interfaces carry guide, policy tip and authorization results back to the
 * caller.
 */
package com.calverex.smart.panel.common.api

import android.app.Activity
import android.os.Bundle
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.panel.common.api.addon.AddOnEnv
import com.calverex.smart.panel.common.api.addon.AddOnEnvPropertyKey
import com.calverex.smart.panel.common.api.addon.PanelAddOn

abstract class PanelCommonService : MicroService() {

    /**
     * The result comes back through callback, not a return value, and the guider passed there may
     * be null.
     */
    abstract fun checkGuide(
        deviceId: String,
        pid: String,
        callback: PanelGuideCallback
    )

    /**
     * notify hosting activity is available
     */
    abstract fun notifyPanelCreated(panelHost: PanelGuideSupport)

    /**
     * The returned list may be null; the second overload also takes a list of add-on classes.
     */
    @MainThread
    abstract fun initPanelAddons(
        host: LifecycleOwner,
        env: AddOnEnv,
        args: Bundle,
        containerId: Int,
    ): List<PanelAddOn>?

    @MainThread
    abstract fun initPanelAddons(
        host: LifecycleOwner,
        env: AddOnEnv,
        args: Bundle,
        containerId: Int,
        addOnTypes: List<Class<out PanelAddOn>>,
    ): List<PanelAddOn>?

    @MainThread
    abstract fun destroyPanelAddons(host: LifecycleOwner)

    /**
     * Reaches add-ons through the token of their AddOnEnv; propKey is lint-checked against the
     * AddOnEnvPropertyKey values, such as DARK_MODE.
     */
    @MainThread
    abstract fun changePanelAddonsEnvProperty(
        envToken: Any,
        @AddOnEnvPropertyKey propKey: String,
        propValue: Any,
    )

    /**
     * find component by type
     * This method is usually used when a Fragment hosted on an Activity uses a component provided by the Activity
     */
    @AnyThread
    abstract fun <T : PanelAddOn> findAddOn(
        host: LifecycleOwner, addOnType: Class<T>
    ): T?

    /**
     * find component by envToken
     */
    @AnyThread
    abstract fun <T : PanelAddOn> findAddOn(token: Any, addOnType: Class<T>): T?

    @AnyThread
    abstract fun <T : PanelAddOn> findAddOnByLifecycle(
        host: LifecycleOwner, addOnType: Class<T>
    ): T?

    /**
     * Starts a startup guide.
     */
    @MainThread
    interface PanelGuider {
        fun startGuide(activity: Activity): Boolean
    }

    @MainThread
    interface PanelGuideCallback {
        fun onPanelGuideResult(
            deviceId: String,
            pid: String,
            guide: PanelGuider?,
        )
    }

    @MainThread
    interface PanelPolicyTipCallback {
        /**
         * The need flags are nullable, so null is a third state beside true and false.
         */
        fun onPanelPolicyTipResult(
            deviceId: String,
            pid: String,
            isNeedAuthorize: Boolean?,
            isNeedCertificate: Boolean?,
            isNeedCheckGuide: Boolean?,
            tipInfo: PanelPolicyAuthorize?,
        )
    }

    interface PanelPolicyAuthorize {
        @MainThread
        fun closeAuthorizeDialog(activity: Activity)

        @MainThread
        fun startAiPolicyAuthorize(activity: Activity)

        @MainThread
        fun startChildCertification(activity: Activity)

        @MainThread
        fun checkGuide(deviceId: String, pid: String, panelHost: PanelGuideSupport)

        fun onBackPress(activity: Activity)
    }

    interface AuthorizeCallback {
        fun onNeedCheckGuide()
    }
}
