// Stand-in for the tiny-business module's API service: the third-party controls of a product.
package com.calverex.device.tiny.business.plug.api;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsDevTinyBusinessService extends MicroService {
    /** Whether the device's panel can be pinned to the launcher as a shortcut. */
    public abstract boolean isSupportAddToDesk(android.content.Context context, String devId);

    /** Pins the device's panel to the launcher. */
    public abstract void addToDesk(android.content.Context context, String devId);

    /** Whether the device can be moved onto the cloud from its detail page; no by default. */
    public boolean isSupportConnectCloudActivation(android.content.Context context, String devId) {
        return false;
    }

    /** Connects the device to the cloud (asking for Wi-Fi where it needs it); nothing by default. */
    public void connectCloudActivation(android.content.Context context, String devId, UpdateViewCallback updateViewCallback) {
    }

    public void connectCloudActivation(android.content.Context context, String devId, UpdateViewCallback updateViewCallback,
                                       ITinyBusinessResultCallback<Boolean> callback) {
    }

    public abstract void getThirdControlList(String productId, ITinyBusinessResultCallback<List<ThirdControlBean>> callback);
}
