package com.calverex.smart.common.ktx

/**
 * The pair of lifecycle events between which [simple] runs its start and end blocks.
 */
enum class LifecycleRange {
    CREATE_DESTROY,
    START_STOP,
    RESUME_PAUSE
}
