/*
 * Abstract micro service whose subclasses turn a remote URL string into another string.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppUtilService extends MicroService {
    public abstract String transform(String remoteURL);
}
