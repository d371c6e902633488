// Stand-in for the scene SDK's expression kinds: what the left side of a condition's expression reads.
package com.calverex.scene.core.enumerate

enum class ExprType {
    DEVICE,
}
