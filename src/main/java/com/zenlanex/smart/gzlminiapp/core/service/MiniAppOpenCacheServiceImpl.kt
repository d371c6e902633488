/*
 * Registers AbsMiniAppOpenCacheService under its ThingService key with no overrides, so all
 * behaviour comes from the base class.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService")
class MiniAppOpenCacheServiceImpl : AbsMiniAppOpenCacheService()
