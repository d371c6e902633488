/*
 * Pairs an unlock name with an int opModeId, and @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

@Keep
public class AddOpmodeResult  {
    public String unlockName;
    public int opModeId;
}
