package com.calverex.smart.scene.construct.widget

/**
 * enumeration: rounded corner direction
 */
enum class RoundedDirection {
    START,  // Right-side corners are rounded
    END;    // Left-side corners are rounded

    companion object {
        /**
         * Values match the ordinals, so a default of direction.ordinal round-trips. Anything else
         * becomes END.
         */
        fun fromAttr(value: Int): RoundedDirection {
            return when (value) {
                0 -> START
                1 -> END
                else -> END
            }
        }
    }
}
