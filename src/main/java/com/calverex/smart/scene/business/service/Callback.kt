package com.calverex.smart.scene.business.service

/**
 * The answer handed back to a page that opened a scene page through the router.
 */
interface Callback {
    fun success(vararg args: Any?)
    fun failure(vararg args: Any?)
}
