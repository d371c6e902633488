package com.calverex.smart.optimus.lock.api.callback;

/**
 * Generic callback with success and failure observer type.
 * The generic T is the type of the successful output.
 * <b>Note: The {@link #onSuccess(Object)} only callback one value</b>
 * */
public interface Callback<T> {
    /**
     * Failure handling
     *
     * @param code error code
     *
     * @param msg error description
     * */
    void onFailure(String code, String msg);

    /**
     * Successful callback.
     *
     * @param output return to the success type
     * */
    void onSuccess(T output);
}
