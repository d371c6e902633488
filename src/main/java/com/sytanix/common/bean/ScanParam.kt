/*
 * Serializable scan request whose integer type selects the behaviour; one constant is defined.
 */
package com.sytanix.common.bean

import java.io.Serializable

data class ScanParam(val type: Int) : Serializable {
    companion object {

        const val SCAN_TYPE_GO_WEB = 0

    }
}
