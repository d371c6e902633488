package com.calverex.smart.archer.anno

/** Names a cell of an archer list page (the name its configuration lists) and where it sits. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ArcherCell(val name: String, val type: CellType = CellType.DEFAULT)
