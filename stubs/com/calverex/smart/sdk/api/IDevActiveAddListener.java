// Stand-in for the maker's SDK listener of a home's devices that also hears of devices added to it.
package com.calverex.smart.sdk.api;

public abstract class IDevActiveAddListener implements IDevListener {
    public abstract void onAdded(String devId);
}
