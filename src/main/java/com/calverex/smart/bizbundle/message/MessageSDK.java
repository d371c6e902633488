/*
 * Registers under IMessageSDK as an optimus service and reports identifier "34" and version
 * "7.5.0". Its init does nothing with the context it gets.
 */
package com.calverex.smart.bizbundle.message;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(IMessageSDK.class)
public class MessageSDK extends AbstractOptimusManager implements IMessageSDK {
    @Override
    public Object identifier() {
        return "34";
    }

    @Override
    public String version() {
        return "7.5.0";
    }

    @Override
    public void init(Context context) {

    }
}
