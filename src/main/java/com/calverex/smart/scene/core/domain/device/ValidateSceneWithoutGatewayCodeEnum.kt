/*
 * Maps each outcome of a device's scene-action check to an integer type: -1 is timeout, 0 failure,
 * 1 success, and 2 through 5 are limit or offline errors.
 */
package com.calverex.smart.scene.core.domain.device

/**
 *  device校验场景动作结果码.
 */
enum class ValidateSceneWithoutGatewayCodeEnum(val type: Int) {
    VALIDATE_RESULT_TIME_OUT(-1), //超时

    VALIDATE_RESULT_FAIL(0), //失败

    VALIDATE_RESULT_SUCCESS(1), //成功

    VALIDATE_RESULT_DP_SIZE_OVER_LIMIT(2), //场景的dp总长度超限

    VALIDATE_RESULT_DP_LENGTH_OVER_LIMIT(3), //场景中某个dp的长度超限

    VALIDATE_RESULT_DP_NUM_OVER_LIMIT(4), //场景中某个dp的下发数目超限

    VALIDATE_RESULT_DEVICE_OFFLINE(5) //离线
}
