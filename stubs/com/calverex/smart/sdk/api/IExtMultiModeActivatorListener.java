// Stand-in for the maker's SDK multi-mode pairing listener that also hears a pairing pause at one
// stage (the SDK stand-in reaches no device, so none pauses).
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;

public interface IExtMultiModeActivatorListener extends IMultiModeActivatorListener {
    void onActivatorStatePauseCallback(PauseStateData data);
}
