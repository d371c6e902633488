package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharedevice.api.share.IThirdSharePlugin;

/** The service a brand registers to add its own share channels to the device share page. */
public abstract class AbsDeviceShareBusiness extends MicroService {
    public abstract IThirdSharePlugin obtain();
}
