/*
 * Wraps each observer so it runs only while the pending flag is set, and setValue raises that flag
 * before dispatch. The first wrapped observer to see a value clears the flag, so later deliveries
 * of that same value are skipped.
 */
package com.calverex.smart.family.main.model;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/** A LiveData for one-off results: each value set reaches one observer once, never on re-subscribe. */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * compareAndSet lets exactly one wrapped observer win each value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        // LiveData's postValue ends in setValue on the main thread, so posted values raise the
        // flag too.
        super.setValue(value);
    }
}
