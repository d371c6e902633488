// Stand-in for the tiny-business module's API service: the third-party controls of a product.
package com.calverex.device.tiny.business.plug.api;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsDevTinyBusinessService extends MicroService {
    /** Whether the device's panel can be pinned to the launcher as a shortcut. */
    public abstract boolean isSupportAddToDesk(android.content.Context context, String devId);

    /** Pins the device's panel to the launcher. */
    public abstract void addToDesk(android.content.Context context, String devId);

    public abstract void getThirdControlList(String productId, ITinyBusinessResultCallback<List<ThirdControlBean>> callback);
}
