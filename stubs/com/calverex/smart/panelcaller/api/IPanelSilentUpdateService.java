// Stand-in for the maker's panel silent-update service: fetches a panel's texts and bundle in the
// background, ahead of its opening. Found only where a module registers one; none in this app does.
package com.calverex.smart.panelcaller.api;

import com.calverex.smart.sdk.bean.UiInfo;

public interface IPanelSilentUpdateService {
    /** Fetches the product's panel texts of the given version and time. */
    void updateI18n(String pid, String pidVer, long i18nTime);

    /** Fetches the panel bundle uiId of the given app version. */
    void downloadJsBundle(String uiId, String appRnVersion, UiInfo uiInfo);
}
