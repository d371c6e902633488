// Stand-in for the scene SDK's condition kinds: matched against an expression, or calculated.
package com.calverex.scene.core.enumerate

enum class CondType(val type: Int) {
    EXPR_MATCH(1),
    CALCULATE(2),
}
