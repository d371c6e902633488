// Stand-in for the maker's remote config reader: the values under one config path
// (TangramApiService.ConfigPath keeps them).
package com.calverex.smart.android.tangram.api;

public interface ConfigValueGetter {
    boolean valueBoolean(String key, boolean def);

    /** The value under key read as the wrapper's type, def when unset. */
    <T> T value(String key, T def, TypeWrapper<T> type);
}
