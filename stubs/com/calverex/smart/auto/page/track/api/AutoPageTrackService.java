// Stand-in for the maker's automatic page-tracking service: told when a page (an activity or a
// fragment) is shown; no page tracking is done here.
package com.calverex.smart.auto.page.track.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AutoPageTrackService extends MicroService {
    public abstract void event(Object page, boolean visible);
}
