package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.plug.TabCellBean

/**
 * A personal center cell as the user center config gives it: its cell type and the link a tap
 * opens, with the tab cell's text and icons.
 */
class SuperCellBean(val type: String, val link: String?) : TabCellBean()
