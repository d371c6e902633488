// Stand-in for the maker's plugin framework: hears each plugin call report.
package com.calverex.android.universal.base;

import java.util.Map;

public interface ITUNIPluginCallListener {
    void call(String key, Map<String, Object> args);
}
