// Stand-in for the SDK's callback of a Matter commissioning's steps.
package com.calverex.smart.sdk.api;

public interface MatterActivatorExtCallback {
    void onCommissioningStatusUpdate(int state);
}
