// Stand-in for the scene SDK's match kinds: a rule runs when any, or all, of its conditions hold.
package com.calverex.scene.core.enumerate

enum class MatchType(val type: Int) {
    ANY(1),
    ALL(2),
}
