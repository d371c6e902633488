// Stand-in for the maker's NFC library: a running card action or provisioning that can be stopped.
package com.calverex.smart.sdk.nfclib_api.callback;

public interface Cancellable {
    void cancel();
}
