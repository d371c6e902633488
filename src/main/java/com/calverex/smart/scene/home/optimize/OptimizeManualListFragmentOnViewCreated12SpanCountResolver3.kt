/*
 * Exposes the fragment's createSpanCountResolver as a Function1 over an Int, returning whatever
 * resolver the fragment builds for that value.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment.SpanCountResolverM

internal/* synthetic */ class OptimizeManualListFragmentOnViewCreated12SpanCountResolver3(private val receiver: OptimizeManualListFragment) : Function1<Int, SpanCountResolverM> {

    override fun invoke(isLandscape: Int): SpanCountResolverM {
        return receiver.createSpanCountResolver(isLandscape)
    }
}
