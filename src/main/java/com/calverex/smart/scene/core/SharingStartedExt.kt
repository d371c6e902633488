package com.calverex.smart.scene.core

import kotlinx.coroutines.flow.SharingStarted

/**
 * How the scene view models share their flows: upstream stays active while a view collects, and
 * for 5 s after the last one stops, so a configuration change does not restart it.
 */
val whileViewSubscribed: SharingStarted = SharingStarted.WhileSubscribed(5_000)
