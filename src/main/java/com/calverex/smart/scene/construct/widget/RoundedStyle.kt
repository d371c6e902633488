package com.calverex.smart.scene.construct.widget

/**
 * Each constant names the left side first, then the right side.
 */
enum class RoundedStyle {
    LEFT_STRAIGHT_RIGHT_ROUNDED, // Left side straight, right side rounded
    LEFT_ROUNDED_RIGHT_STRAIGHT, // Left rounded corner, straight right corner
}
