/*
 * Holds the pager content for a data point dialog together with a device action detail.
 */
package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

data class DpDialogBean(
    var contentViewPagerBean: ContentViewPagerBean?,
    var deviceActionDetailBean: DeviceActionDetailBean
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString; defaults to
     * true.
     */
    var compatibilityBackward: Boolean = true

    constructor(
        contentViewPagerBean: ContentViewPagerBean?,
        deviceActionDetailBean: DeviceActionDetailBean,
        compatibilityBackward: Boolean
    ) : this(contentViewPagerBean, deviceActionDetailBean) {
        this.compatibilityBackward = compatibilityBackward
    }
}
