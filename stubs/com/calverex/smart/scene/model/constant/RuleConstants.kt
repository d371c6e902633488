// Stand-in for the scene SDK's rule constants: where a linkage runs, which panels a scene is bound to, and how an action ran.
package com.calverex.smart.scene.model.constant

enum class LinkageType(val value: Int) {
    CLOUD(0),
    LOCAL(1),
}

enum class PanelType {
    NOT_ALL_DEVICES,
    ALL_DEVICES,
}

enum class ExecuteDetailStatus(val value: Int) {
    EXECUTE_STATUS_DEFAULT(0),
    EXECUTE_STATUS_SUCCESS(1),
    EXECUTE_STATUS_FAILED(2),
    EXECUTE_STATUS_WAITING(3);

    companion object {
        @JvmStatic
        fun getByValue(value: Int?): ExecuteDetailStatus = values().firstOrNull { it.value == value } ?: EXECUTE_STATUS_DEFAULT
    }
}
