/*
 * Lazily creates one shared _ThingMiniAppClient on the first getInstance call, checking the stored
 * instance again inside the lock so concurrent callers get the same object.
 */
package com.cyrifen.smart.miniappclient

import unnamed._ThingMiniAppClient

class ThingMiniAppClient {

    companion object {

        fun getInstance(): _ThingMiniAppClient {
            return _ThingMiniAppClient.instance ?: synchronized(_ThingMiniAppClient) {
                _ThingMiniAppClient.instance ?: _ThingMiniAppClient().also {
                    _ThingMiniAppClient.instance = it
                }
            }
        }
    }
}
