/*
 * Describes a group by its name and class name.
 */
package com.calverex.smart.archer.bean

data class ArcherGroupBean constructor (val groupName:String,val groupClzName:String)
