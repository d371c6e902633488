// Stand-in for the scene SDK's state of one action of a running scene.
package com.calverex.smart.scene.execute.model

enum class ActionExecuteStatus {
    EXECUTE_ACTION_RESULT_INITIALIZE,
    EXECUTE_ACTION_RESULT_LOADING,
    EXECUTE_ACTION_RESULT_DELAY,
    EXECUTE_ACTION_RESULT_TIME_OUT,
    EXECUTE_ACTION_RESULT_REMOVE,
    EXECUTE_ACTION_RESULT_OFFLINE,
    EXECUTE_ACTION_RESULT_FAILED,
    EXECUTE_ACTION_RESULT_SUCCESS,
}
