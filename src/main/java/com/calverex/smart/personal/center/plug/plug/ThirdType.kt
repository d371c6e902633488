package com.calverex.smart.personal.center.plug.plug

/** How many third-party services the profile's service row shows: none, a single one, or more. */
enum class ThirdType {
    NONE, SINGLE, MORE
}
