package com.calverex.smart.activator.home.entrance.bean

/** Whether the entrance's sticky top bar is expanded or collapsed. */
enum class StickyBarState { Expanded, Collapsed }
