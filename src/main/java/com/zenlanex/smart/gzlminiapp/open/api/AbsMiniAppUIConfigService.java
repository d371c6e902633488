package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The mini-app UI config, found as a service by the plug-ins that ask it.
 */
public abstract class AbsMiniAppUIConfigService extends MicroService implements IMiniAppUIConfig {
}
