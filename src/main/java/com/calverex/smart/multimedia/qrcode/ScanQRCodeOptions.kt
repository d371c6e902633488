package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

/** How the scan page looks and what it accepts: its action buttons, tip text and code types. */
class ScanQRCodeOptions @JvmOverloads constructor(
    var actionItems: List<ScanActionItem>? = null,
    var tips: String? = null,
    var displayActionTitle: Boolean = false,
    var supportType: ScanType = ScanType.Default,
)
