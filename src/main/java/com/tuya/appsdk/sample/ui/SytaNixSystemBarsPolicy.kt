package com.tuya.appsdk.sample.ui

/**
 * Both lists are matched against the runtime class name: prefixes with startsWith, activities by
 * exact name only.
 */
object SytaNixSystemBarsPolicy {
    // Activities whose class name starts with one of these get no content padding.
    val excludedPrefixes = listOf("com.calverex.smart.", "com.zenlanex.smart.gzlminiapp.")

    // Activities that get a transparent status bar over a toolbar-coloured overlay.
    val excludedActivities = setOf(
        "com.calverex.smart.message.base.activity.message.MessageContainerActivity",
        "com.calverex.smart.message.base.activity.message.MessageDetailsActivity",
    )
}
