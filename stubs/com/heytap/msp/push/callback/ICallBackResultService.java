// Stand-in for the OPPO push SDK's registration callback.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onError(int errorCode, String message);
}
