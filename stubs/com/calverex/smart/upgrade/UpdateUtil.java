// Stand-in for the maker's app-upgrade SDK: the app update its cloud offers. No update server is
// reachable here, so none is ever offered.
package com.calverex.smart.upgrade;

import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;

public final class UpdateUtil {
    private UpdateUtil() {
    }

    public static UpdateDOWrapper getUpdateInfo() {
        return null;
    }
}
