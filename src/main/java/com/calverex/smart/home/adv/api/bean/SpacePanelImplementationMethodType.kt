package com.calverex.smart.home.adv.api.bean

/** How a space panel ability is carried out, as the panel list sends it: by a data point, or by a service call. */
enum class SpacePanelImplementationMethodType(val typeValue: Int) {
    DEFAULT(0),
    SERVICE(1),
}
