/*
 * Implements the mini-app initial client interface with no added members.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniAPPInitialClient

class _ThingMiniAppInitialClient : IThingMiniAPPInitialClient {
    companion object
}
