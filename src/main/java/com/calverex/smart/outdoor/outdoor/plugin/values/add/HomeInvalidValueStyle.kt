package com.calverex.smart.outdoor.outdoor.plugin.values.add

/** The style of an entry in a [ValueStatusBean]; no caller names one yet. */
enum class HomeInvalidValueStyle
