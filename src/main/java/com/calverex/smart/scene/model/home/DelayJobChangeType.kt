package com.calverex.smart.scene.model.home

/** A change to the delayed run of a manual scene: schedule one, or cancel it. */
enum class DelayJobChangeType {
    EXECUTION_JOB_ADD,
    EXECUTION_JOB_DELETE,
}
