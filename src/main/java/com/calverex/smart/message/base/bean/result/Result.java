package com.calverex.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/** The data a message request delivers, and its state, for a screen to observe. */
public class Result<T> {

    public final MutableLiveData<T> t;

    public final MutableLiveData<NetworkState> networkState;

    public Result(MutableLiveData<T> t, MutableLiveData<NetworkState> networkState) {
        this.t = t;
        this.networkState = networkState;
    }
}
