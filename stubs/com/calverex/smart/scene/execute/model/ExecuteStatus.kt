// Stand-in for the scene SDK's outcome of running a manual scene: the run was pushed to the
// cloud or not, or no device of the scene is left (removed) or reachable (offline).
package com.calverex.smart.scene.execute.model

enum class ExecuteStatus {
    EXECUTE_PUSH_COMPLETE,
    EXECUTE_PUSH_FAIL,
    EXECUTE_ALL_REMOVE,
    EXECUTE_ALL_OFFLINE,
}
