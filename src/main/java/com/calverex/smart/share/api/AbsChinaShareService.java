package com.calverex.smart.share.api;

import com.calverex.smart.api.service.MicroService;

/** The WeChat share service a China build registers; others find it by this class's name. */
public abstract class AbsChinaShareService extends MicroService {
    public abstract void shareTextByWx(String content);

    public abstract void wxShareInit(String appKey, boolean checkSignature);

    public abstract boolean isWxInstalled();
}
