package com.calverex.smart.archer.anno

/** Where a cell sits in an archer list: among the rows, or pinned as its header or footer. */
enum class CellType(val index: Int) {
    DEFAULT(0),
    HEADER(1),
    FOOTER(2),
}
