/*
 * Registers the lifecycle listener service with no overrides, so it behaves exactly as its base
 * class.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService")
public class MiniAppLifeCycleListenerImp extends AbsMiniAppLifeCycleListenerService {}
