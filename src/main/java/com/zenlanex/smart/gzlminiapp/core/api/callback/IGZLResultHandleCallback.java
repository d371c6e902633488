package com.zenlanex.smart.gzlminiapp.core.api.callback;

/** Handles a result and answers whether it was handled (Boolean.TRUE) or not. */
public interface IGZLResultHandleCallback {
    Object callback(Object result);
}
