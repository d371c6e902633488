package com.calverex.smart.common.ktx

/**
 * The pair of lifecycle events between which [simple] keeps its start and end blocks: created to
 * destroyed, started to stopped, or resumed to paused.
 */
enum class LifecycleRange {
    CREATE_DESTROY,
    START_STOP,
    RESUME_PAUSE,
}
