/*
 * Adds no members beyond those inherited from IExtApiMiniAppLifeCycle, only a new type.
 */
package com.cyrifen.smart.miniappclient.api

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle

interface IThingMiniAppExtApi : IExtApiMiniAppLifeCycle {
}
