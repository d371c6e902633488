// Stand-in for the maker's home pop view service: the home page's popup queue.
package com.calverex.smart.home;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPopViewService extends MicroService {
    /** Queues the popup; it shows when its turn comes. */
    public abstract void addPopView(BasePopView popView);
}
