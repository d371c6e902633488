/*
 * Abstract micro service that builds a bridge core from an untyped context object and a JS helper.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsRNBridgeService<T, V> extends MicroService {

    public abstract RNBridgeCore createBridgeCore(Object context, JSHelper jsHelper);
}
