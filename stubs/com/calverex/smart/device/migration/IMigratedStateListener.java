// Stand-in for the maker's device SDK: told when a gateway migration's state changes.
package com.calverex.smart.device.migration;

import com.calverex.smart.device.migration.bean.MigrationInfo;

public interface IMigratedStateListener {
    void onMigratedStateChanged(MigrationInfo info);
}
