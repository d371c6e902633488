package com.calverex.smart.scene.business.service

/**
 * A [Callback] wrapping the caller's own, and whether the caller came from a mini-app page.
 */
interface RNCallback : Callback {
    val actual: Callback
    val isEnterFromRN: Boolean
}
