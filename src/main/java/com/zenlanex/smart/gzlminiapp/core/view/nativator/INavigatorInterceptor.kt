/*
 * A step in a navigation chain that hands on by calling proceed on the chain.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

interface INavigatorInterceptor {
    fun intercept(chain: INavigatorChain)
}
