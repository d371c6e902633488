// Stand-in for the scene SDK's rule genres: a manual scene (tap-to-run) or an automation, with the
// same codes as the scene kinds.
package com.calverex.scene.core.enumerate

enum class RuleGenre(val genre: Int) {
    SCENE(1),
    AUTOMATION(2),
}
