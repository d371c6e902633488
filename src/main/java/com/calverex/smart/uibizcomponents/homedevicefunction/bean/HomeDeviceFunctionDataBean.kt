package com.calverex.smart.uibizcomponents.homedevicefunction.bean

/** One quick function (a DP) listed under an expanded device card. */
class HomeDeviceFunctionDataBean {
    var parentId: String? = null
    var id: String? = null
    var title: String? = null
    var titleColor: Int = 0
    var status: String? = null
    var statusColor: Int = 0
    var icon: String? = null
    var iconColor: Int = 0
    var isBoolDp: Boolean = false
    var description: String? = null
}
