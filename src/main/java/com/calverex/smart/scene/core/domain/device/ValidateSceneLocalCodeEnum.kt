package com.calverex.smart.scene.core.domain.device

/** The result codes of a gateway scene check, as the gateway reports them per device, and the app's own timeouts. */
enum class ValidateSceneLocalCodeEnum(val type: Int) {
    VALIDATE_RESULT_SUCCESS(0),
    VALIDATE_RESULT_OVERNUMBER(1),
    VALIDATE_RESULT_TIMEOUT(2),
    VALIDATE_RESULT_OVERAREA(3),
    VALIDATE_RESULT_WRITEERROR(4),
    VALIDATE_RESULT_OTHERERROR(5),
    VALIDATE_RESULT_GWTIMEOUT(6),
}
