package com.calverex.smart.scene.record.list

/**
 * Load-more state of the list; IDLE is neither refreshing nor out of data.
 */
enum class LoadMoreStatus {
    IDLE,
    REFRESHING, // Refreshing
    NO_MORE, // No More Data
}
