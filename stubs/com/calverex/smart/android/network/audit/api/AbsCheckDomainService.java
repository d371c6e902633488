// Stand-in for the maker's network audit: classifies a domain (0 allowed, 1 black, 2 gray).
package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCheckDomainService extends MicroService {
    public abstract int checkDomain(String domain);
}
