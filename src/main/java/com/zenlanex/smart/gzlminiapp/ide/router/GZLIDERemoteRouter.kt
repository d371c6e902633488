/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.zenlanex.smart.gzlminiapp.ide.router

class GZLIDERemoteRouter {
    companion object
}
