// Stand-in for the maker's panel silent-update service base: the interface it is registered
// under (see IPanelSilentUpdateService).
package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelSilentUpdateService extends MicroService implements IPanelSilentUpdateService {
}
