// Stand-in for the maker's SDK pairing listener.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean devResp);

    void onStep(String step, Object data);

    /** The run waits at a stage (a pairing that pauses); most listeners ignore it. */
    default void onActivatorStatePauseCallback(com.calverex.smart.sdk.bean.PauseStateData data) {
    }
}
