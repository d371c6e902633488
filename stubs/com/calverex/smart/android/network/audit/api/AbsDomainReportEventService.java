// Stand-in for the maker's network audit: reports an access to a black or gray domain.
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsDomainReportEventService extends MicroService {
    public abstract void report(String domain, Map<String, Object> params, int accessType, int source);
}
