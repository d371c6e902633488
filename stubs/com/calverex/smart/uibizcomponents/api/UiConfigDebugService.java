// Stand-in for the maker's UI config debug service: a UI config picked for debugging, if any, and
// the component configs picked for debugging.
package com.calverex.smart.uibizcomponents.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;

public abstract class UiConfigDebugService extends MicroService {
    public abstract java.util.Map<String, String> getDebugSelectNoCache();

    public abstract java.util.Map<String, ComponentsConfigBean> getDebugModelCache();
}
