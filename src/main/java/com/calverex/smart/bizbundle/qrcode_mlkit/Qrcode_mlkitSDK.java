/*
 * Registers under IQrcode_mlkitSDK as an optimus service with identifier "1" and version "7.5.0".
 * init ignores its context, so the class only reports these values.
 */
package com.calverex.smart.bizbundle.qrcode_mlkit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IQrcode_mlkitSDK.class)
public class Qrcode_mlkitSDK extends AbstractOptimusManager implements IQrcode_mlkitSDK {
    @Override
    public Object identifier() {
        return "1";
    }

    @Override
    public String version() {
        return "7.5.0";
    }

    @Override
    public void init(Context context) {

    }
}
