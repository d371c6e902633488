// Stand-in for the maker's SDK: the state of its link to the cloud's message server.
package com.calverex.smart.sdk.api;

public interface IThingServerConnection {
    /** True while the link to the message server is up. */
    boolean isServerConnect();
}
