/*
 * Maps a nullable style number to its matching UiBizComponentsStyle, or null otherwise.
 */
package com.calverex.smart.personal.center.plug.widget

import com.calverex.smart.uibizcomponents.UiBizComponentsStyle

fun Int?.toUiBizComponentsStyle(): UiBizComponentsStyle? {
    if (this == null) return null
    return UiBizComponentsStyle.values()
        .find { it.no == this }
}
