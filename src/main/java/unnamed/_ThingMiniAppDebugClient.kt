/*
 * Implements the mini-app debug client interface with no added members.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniAppDebugClient

class _ThingMiniAppDebugClient : IThingMiniAppDebugClient {
    companion object
}
