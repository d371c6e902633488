// Stand-in for the maker's plugin framework: an event pushed to a host.
package com.calverex.android.universal.base;

public class TUNIEvent<T> {
    public String eventName;
    public String taskId;
    public T data;
}
