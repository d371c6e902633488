/*
 * Describes a cell by its name, class name and integer type.
 */
package com.calverex.smart.archer.bean

data class ArcherCellBean constructor (val cellName:String,val cellClzName:String,val cellType:Int)
