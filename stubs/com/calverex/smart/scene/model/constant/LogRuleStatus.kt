// Stand-in for the scene SDK's log rule status: whether the scene a log entry belongs to still
// exists.
package com.calverex.smart.scene.model.constant

enum class LogRuleStatus(val value: Int) {
    NORMAL(0),
    DELETED(1);
}
