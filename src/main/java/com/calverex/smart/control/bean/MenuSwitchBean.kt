/*
 * Mutable data for one menu row; the defaults give an empty, non-clickable row of type 0.
 */
package com.calverex.smart.control.bean

class MenuSwitchBean  constructor(
        var id: Int = 0,
        var title: String = "",
        var name: String = "",
        var dpId:List<Int> = listOf(),
        val type: Int = 0,
        val canClick:Boolean = false,
        val subTitle: String = ""
        )
