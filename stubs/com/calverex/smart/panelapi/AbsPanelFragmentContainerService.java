// Stand-in for the maker's panel API: the service that hosts a device panel in a fragment, and
// the callback told how its loading ended.
package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelFragmentContainerService extends MicroService {
    public interface OnLoadCallback {
        void onSuccess();

        void onError(String code, String message);
    }
}
