/*
 * Sealed one-off UI effect saying whether a loading indicator is shown.
 */
package com.calverex.smart.common.ktx.mvi

sealed class LoadUiEffect : IEffect {
    data class Loading(
        var isShow: Boolean,
    ) : LoadUiEffect()
}
