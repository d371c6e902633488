// Stand-in for the maker's remote config reader: the values under one config path
// (TangramApiService.ConfigPath keeps them).
package com.calverex.smart.android.tangram.api;

public interface ConfigValueGetter {
    boolean valueBoolean(String key, boolean def);
}
