// Stand-in for the maker's UI kit popover option: a look for the row and its label.
package com.calverex.smart.widget.common.popover.option

class ThingCommonPopoverOption(var icon: IThingCommonPopoverOptionIcon?, val text: String?)
