/*
 * Extends PanelAddOn with a nullable container id lookup per mini app id and with switches that
 * disable floating and pull-down agents.
 */
package com.calverex.smart.panel.common.api.addon

import androidx.annotation.AnyThread

interface AIAgentAddOn : PanelAddOn {

    @AnyThread
    fun getContainerId(miniappId: String): Int?

    @AnyThread
    fun setFloatingAgentDisabled(disabled: Boolean)

    @AnyThread
    fun setPullDownAgentDisabled(disabled: Boolean)
}
