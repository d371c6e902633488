/*
 * Implements the mini widget client interface with no added members.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniWidgetClient

class _ThingMiniWidgetClient : IThingMiniWidgetClient {
    companion object
}
