/*
 * Declares a single call that sends a method name to a device.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface ITskm {

    void sendToDevice(TVSDevice device, String method);
}
