// Stand-in for the scene SDK: where a scene run was executed, as an execution log's "runMode".
package com.calverex.smart.scene.model.constant

enum class RunMode(val mode: String) {
    LOCAL("local")
}
