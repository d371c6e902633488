package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.lifecycle.Observer;
import androidx.lifecycle.a_2;

import com.calverex.smart.ai.assistant.view.AIBarParams;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppUiStateService extends MicroService {
    public abstract boolean showAIBar(String appId, AIBarParams panel);

    /**
     * Both return boolean; bind takes an a_2 listener, observe an androidx Observer.
     */
    public abstract boolean bindUiState(String appId, a_2 listener);

    public abstract boolean observeUiState(String appId, Observer handler);

}
