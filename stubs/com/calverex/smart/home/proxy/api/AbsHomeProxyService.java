// Stand-in for the maker's home proxy service: hands the home activity's permission results on to
// the registered callbacks.
package com.calverex.smart.home.proxy.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeProxyService extends MicroService {
    public abstract void registerPermissionCallback(PermissionResultCallback callback);

    public abstract void unregisterPermissionCallback(PermissionResultCallback callback);
}
