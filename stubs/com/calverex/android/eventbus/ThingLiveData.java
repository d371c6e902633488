// Stand-in for the maker's event-bus live data: a LiveData channel whose send reaches its
// observers on the main thread, whichever thread sends.
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class ThingLiveData<T> extends MutableLiveData<T> {
    public void send(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
