// Stand-in for the maker's home page repository service (found through the service registry): its
// device core, which holds the home manager and the homes the page shows.
package com.calverex.smart.homepage.repo.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public abstract class AbsHomeRepoService extends MicroService {
    public abstract DeviceCoreProxy getDeviceCoreProxy();

    /** The repository's device core. */
    public interface DeviceCoreProxy {
        IThingHomeManager getHomeManager();

        List<HomeBean> getCurrentHomeBeanList();
    }
}
