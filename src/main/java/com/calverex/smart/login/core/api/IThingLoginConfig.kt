/*
 * Exposes a nullable hub page button style string and registration of a callback for its changes.
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.core.callback.IValueChangeCallback

interface IThingLoginConfig {
    fun getHubPageButtonStyle(): String?
    fun registerHubPageButtonStyleChange(onChanged:IValueChangeCallback<String>)
}
