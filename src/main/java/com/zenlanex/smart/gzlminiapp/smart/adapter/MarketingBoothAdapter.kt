/*
 * Connects mini-app requests to the marketing booth service. One method shows a booth pop-up in a
 * given container, and the other merges extra request parameters and hands them to that service.
 * Both look the service up on every call and do nothing when it is missing.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService
import java.util.HashMap

class MarketingBoothAdapter : IMarketingBoothAdapter {
    override fun showBoothView(
        context: Context,
        containerView: ViewGroup,
        source: String?,
        marketingId: Long?,
        deviceId: String?,
        uiId: String,
        alwaysShow: Boolean?,
    ) {
        val boothService = MicroContext.findServiceByInterface(AbsMarketingBoothService::class.java.name) as AbsMarketingBoothService?
        boothService?.let {
            // The relation service is optional; without it, or with a null current gid, the booth
            // receives gid 0.
            val absRelationService = MicroContext.findServiceByInterface(
                AbsRelationService::class.java.name
            ) as AbsRelationService?

            val gid = absRelationService?.currentGid
            // Inverts the flag: alwaysShow true passes false as the last argument, while false or
            // null passes true.
            val isShow = alwaysShow != true
            it.showMarketingBoothPop(
                context,
                containerView,
                gid ?: 0L,
                source,
                marketingId ?: 0L,
                deviceId,
                uiId,
                isShow
            )
        }
    }

    override fun putExpandRequestParams(
        basicLibrary: String?,
        containerVersion: String?,
        expandParams: Map<String, String>?
    ): Unit {
        val boothService = MicroContext.findServiceByInterface(AbsMarketingBoothService::class.java.name) as AbsMarketingBoothService?
        boothService?.let {
            val params = HashMap<String, String>()
            basicLibrary?.let {
                params["BasicLibrary"] = basicLibrary
            }
            containerVersion?.let {
                params["containerVersion"] = containerVersion
            }
            // Added last, so an expandParams entry named BasicLibrary or containerVersion replaces
            // the value set above.
            expandParams?.let {
                params.putAll(it)
            }
            try {
                // Here it refers to the booth service from the outer let, because the inner
                // lambdas are already closed; exceptions from the service are printed and
                // swallowed.
                it.putExpandRequestParams(params)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

}
