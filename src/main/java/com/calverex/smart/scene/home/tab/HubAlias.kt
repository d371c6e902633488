package com.calverex.smart.scene.home.tab

/** The names of the home hub's panels that the scene tab opens. */
internal object HubAlias {
    /** The panel asking for an app review. */
    const val REVIEW = "review"
}
