// Stand-in for the maker's remote config change event: a value's old and new states.
package com.calverex.smart.android.tangram.api;

public class ValueChangeEvent<T> {
    private final T oldValue;
    private final T newValue;

    public ValueChangeEvent(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
