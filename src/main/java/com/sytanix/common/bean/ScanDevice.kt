package com.sytanix.common.bean

import com.sytanix.basesdk.bean.ProductModel
import com.sytanix.baselib.interf.Judgable
import java.io.Serializable

/**
 * A device found by the pairing scan, with the product it belongs to; extraData keeps the
 * scanner's own record as JSON for the pairing step.
 */
class ScanDevice : Serializable, Judgable {
    var id: String? = null
    var data: String? = null
    var mac: String? = null
    var flag: Int = 0
    var configType: String? = null
    var name: String? = null
    var productId: String? = null
    var isbind: Boolean = false
    var uuid: String? = null
    var address: String? = null
    var product: ProductModel? = null
    var extraData: String = ""
    /** Ticked in the search result's list. */
    override var judgeValue: Boolean = false

    override fun judge(): Boolean = judgeValue
}
