/*
 * Carries a scan result as an untyped payload whose meaning depends on the action name; both
 * fields start null.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * 扫码返回类型
 */
class ScanActionBean : Serializable {

    /**
     * 扫码动作，具体为什么动作由动作名称决定
     */
    var actionData: Any? = null

    /**
     * 扫码动作的名称
     */
    var actionName: String? = null

    override fun toString(): String {
        return "ScanActionBean(actionData=$actionData, actionName=$actionName)"
    }
}
