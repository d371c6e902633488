// Stand-in for the maker's remote config change listener: told when a value under a config path changes.
package com.calverex.smart.android.tangram.api;

public abstract class ValueChanged<T> {
    public abstract void onChanged(ValueChangeEvent<T> event);
}
