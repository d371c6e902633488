/*
 * Observer that forwards each changed value to one of two static handlers, casting both the stored
 * target and the value to the types that handler expects.
 */
package com.calverex.smart.homepage.simple;

import androidx.lifecycle.Observer;

public final class SimpleLogicObserver implements Observer {
    public final int actionType;
    public final Object target;

    public SimpleLogicObserver(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Type 0 needs a SimpleBleScanLogic target and a Boolean value. Any other code needs a
        // SimpleFamilyIdLogic target and a Long, or the casts throw ClassCastException.
        switch (this.actionType) {
            case 0:
                SimpleBleScanLogic$callback$2.handleDeviceFound((SimpleBleScanLogic) this.target, (Boolean) value);
                return;
            default:
                SimpleFamilyIdLogic.handleFamilyIdChanged((SimpleFamilyIdLogic) this.target, (Long) value);
                return;
        }
    }
}
