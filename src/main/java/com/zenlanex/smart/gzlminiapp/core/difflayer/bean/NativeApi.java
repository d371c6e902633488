package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

/**
 * The nativeApi part of a page's call to a native view: its typed data.
 */
public class NativeApi<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
