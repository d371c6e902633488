package com.zenlanex.smart.gzlminiapp.open.callback;

/**
 * Hands back what an open call produced, such as the dialog a widget was opened in.
 */
public interface IMiniAppResultCallback<T> {
    void result(T value);
}
