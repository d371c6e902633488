/*
 * Creates a new GZLAtopRequest on each call, serving as a no-argument producer function.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest

class AtopRequestFactory : () -> GZLAtopRequest {
    override fun invoke(): GZLAtopRequest {
        return GZLAtopRequest()
    }
}
