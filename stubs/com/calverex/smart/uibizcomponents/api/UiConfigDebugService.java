// Stand-in for the maker's UI config debug service: a UI config picked for debugging, if any.
package com.calverex.smart.uibizcomponents.api;

import com.calverex.smart.api.service.MicroService;

public abstract class UiConfigDebugService extends MicroService {
    public abstract java.util.Map<String, String> getDebugSelectNoCache();
}
