/*
 * Text row data extended with a toast flag and a nullable integer status.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import com.calverex.smart.uispec.list.plug.text.TextBean

open class StatusTextBean :  TextBean() {

    var showToast = false

    var status: Int? = null

}
