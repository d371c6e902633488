package com.calverex.smart.activator.core.kit.bean

/** A third-level category as the category search lists it: its name, pairing description and icon. */
class CategorySearchBean {
    var name: String? = null
    var category: String? = null
    var activatorDes: String? = null
    var icon: String? = null
}
