package com.calverex.smart.space.container.common

/** The size a space row is drawn at: the small cells of the large home card, or the large cells of the space page. */
enum class SpaceCardStyle {
    SMALL,
    LARGE,
}
