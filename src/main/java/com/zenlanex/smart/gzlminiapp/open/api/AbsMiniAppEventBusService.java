package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.lifecycle.Observer;

import com.calverex.smart.api.service.MicroService;

/**
 * Description: miniApp 事件总线
 */
public abstract class AbsMiniAppEventBusService extends MicroService {

    /**
     * Subscribe an observer
     *
     * @param tag
     * @param observer
     */
    public abstract void subscribe(String tag, Observer observer);

    /**
     * Unsubscribe an observer
     *
     * @param tag
     * @param observer
     */
    public abstract void unsubscribe(String tag, Observer observer);

    /**
     * Unsubscribe all observer
     *
     * @param tag
     */
    public abstract void clearObservers(String tag);
}
