package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

/**
 * checkPermission returns an int status whose values are defined by implementations.
 */
public abstract class AbsMiniAppPermissionService extends MicroService {

    /**
     * 查询小程序的权限
     *
     * @param context  上下文
     * @param hostName 小程序id
     * @return 权限状态
     */
    public abstract int checkPermission(TUNIContext context, String hostName);


}
