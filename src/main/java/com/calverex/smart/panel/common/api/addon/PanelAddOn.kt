package com.calverex.smart.panel.common.api.addon

import android.os.Bundle
import androidx.annotation.MainThread

/**
 * Definition of panel components:
 * Loaded and managed by a Page (Activity), usually used to provide functional extensions specific to the panel.
 */
interface PanelAddOn {

    @MainThread
    fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle)

    /**
     * The next add-on is entered only after this one calls startFlow.proceed().
     */
    @MainThread
    fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow)

    /**
     * propKey is one of the AddOnEnvPropertyKey constants; propValue may be null.
     */
    @MainThread
    fun onEnvPropertiesChanged(@AddOnEnvPropertyKey propKey: String, propValue: Any?)

    @MainThread
    fun onExit(addOnBinding: AddOnBinding)

    @MainThread
    fun onDestroyAddOn()
}
