// Stand-in for the maker's panel tab API: the service that knows the panels kept as home tabs
// (their product ids and UI ids), whose files a cache clearing keeps.
package com.calverex.smart.rntab.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsPanelTabService extends MicroService {
    public abstract List<String> getPanelPids();

    public abstract List<String> getPanelUiids();
}
