/*
 * Execution states of a scene run, each carrying its numeric code.
 */
package com.calverex.smart.scene.record.list

enum class ExecuteStatus(val value: Int) {
    EXECUTE_SUCCESS_TYPE(1), // 执行成功
    EXECUTE_FAILURE_TYPE(0), // 执行失败
    EXECUTE_RUNNING_TYPE(2); // 执行中
}
