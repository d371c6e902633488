/*
 * Picks CustomLoadingView's child: the Lottie view for LOTTIE, the resource view otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

enum class CustomLoadingType {
    NORMAL,
    LOTTIE
}
