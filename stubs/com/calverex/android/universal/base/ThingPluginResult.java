// Stand-in for the maker's plugin channel: the reply of a plugin call.
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
    public ExtBean innerError;

    public static class ExtBean {
        public String errorCode;
        public String errorMsg;
    }
}
