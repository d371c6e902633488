package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.home.sdk.bean.MessageHasNew;

import kotlin.jvm.functions.Function1;

/**
 * Callback that forwards to one of several targets, chosen by the selector.
 */
@SuppressWarnings("unchecked")
public final class DispatchFunction implements Function1 {
    /**
     * 0 dispatches to MessageContainerRepositoryImpl; any other value fails in invoke. The meaning
     * of target, first and second depends on the selector; a mismatch fails with
     * ClassCastException in invoke.
     */
    public final int selector;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchFunction(Object target, int selector, Object first, Object second) {
        this.selector = selector;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch(selector) {
            case 0: {
                // arg is the MessageHasNew delivered by the red-dot service.
                return MessageContainerRepositoryImpl.invokeRequestMessageNew((MessageContainerRepositoryImpl) target, (Context) first, (MutableLiveData) second, (MessageHasNew) arg);
            }
            default:
                // Selectors 1 and 2 (the scene screens' datapoint click and scene-action
                // callbacks) are no longer dispatched here: those screens pass their own lambdas.
                throw new IllegalArgumentException("Unknown selector " + selector);
        }
    }
}
