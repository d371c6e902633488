// Stand-in for the tiny-business module's API service: the third-party controls of a product.
package com.calverex.device.tiny.business.plug.api;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsDevTinyBusinessService extends MicroService {
    public abstract void getThirdControlList(String productId, ITinyBusinessResultCallback<List<ThirdControlBean>> callback);
}
