/*
 * Abstract micro service for an app's UI state: it shows an AI bar and registers androidx
 * Observers. Each call is keyed by app id and returns a boolean.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.lifecycle.Observer;

import com.calverex.smart.ai.assistant.view.AIBarParams;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppUiStateService extends MicroService {
    public abstract boolean showAIBar(String appId, AIBarParams panel);

    /**
     * Both return boolean and take an androidx Observer.
     */
    public abstract boolean bindUiState(String appId, Observer<Object> listener);

    public abstract boolean observeUiState(String appId, Observer handler);

}
