// Stand-in for the scene SDK: how a scene run ended, as the run log codes it.
package com.calverex.smart.scene.model.constant

enum class ExecuteResult(val value: Int) {
    EXECUTE_RESULT_FAILURE(0),
    EXECUTE_RESULT_SUCCESS(1),
    EXECUTE_RESULT_RUNNING(2),
    EXECUTE_RESULT_PART_SUCCESS(3);
}
