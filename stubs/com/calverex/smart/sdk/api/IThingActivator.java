// Stand-in for the maker's SDK device activator (one pairing or discovery run).
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();
}
