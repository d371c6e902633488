// Stand-in for the maker's SDK Bluetooth pairing listener that also hears each step the device
// reaches (the SDK stand-in reaches no device, so no step comes).
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.ble.bean.ActivatorStep;

public interface IBleActivatorStepListener extends IBleActivatorListener {
    void onStep(ActivatorStep step);
}
