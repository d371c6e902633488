package com.calverex.smart.space.api.bean

/** How an ability is carried out: by its device's data point, or by a cloud service call. */
enum class ImplementationMethodType(val typeValue: Int) {
    DEFAULT(0),
    SERVICE(1),
}
