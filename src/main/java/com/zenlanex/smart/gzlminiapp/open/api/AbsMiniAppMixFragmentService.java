/*
 * Declares a MicroService contract that builds GZLMixContainerFragment instances from business
 * parameters, a configuration Bundle and a tab lifecycle dispatcher.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.paneltab.factory.MiniAppTabLifecycleDispatcher;

public abstract class AbsMiniAppMixFragmentService extends MicroService {

    public abstract GZLMixContainerFragment createMixFragment(String bizParams, Bundle configuration, MiniAppTabLifecycleDispatcher lifecycleDispatcher);

    /**
     * This variant also takes a tag and a throttleTime.
     */
    public abstract GZLMixContainerFragment createMixFragmentWithId(String tag, long throttleTime, String bizParams, Bundle configuration, MiniAppTabLifecycleDispatcher lifecycleDispatcher);
}
