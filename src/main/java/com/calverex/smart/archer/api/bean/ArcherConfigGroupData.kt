package com.calverex.smart.archer.api.bean

/**
 * One group of an archer page's configuration: the names of its header cell and of its item
 * cells, in the order they are shown.
 */
open class ArcherConfigGroupData {
    var name: String? = null
    var header: Header? = null
    var items: List<Items> = mutableListOf()

    class Header {
        var cellType: String? = null
    }

    open class Items {
        var cellType: String = ""
    }
}
