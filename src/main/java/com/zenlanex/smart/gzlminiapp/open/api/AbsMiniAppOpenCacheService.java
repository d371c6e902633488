/*
 * Declares an abstract MicroService type with no members of its own.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppOpenCacheService extends MicroService {
}
