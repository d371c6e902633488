// Stand-in for the maker's SDK: the state of the transfer channel's connection.
package com.calverex.smart.home.sdk.callback;

public interface IThingTransferCallback {
    void onConnectSuccess();

    void onConnectError(String code, String error);
}
