// Stand-in for the maker's device SDK: the gateway migration manager. Members the app implements or calls.
package com.calverex.smart.device.migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import java.util.ArrayList;

public interface IDeviceMigrationManager {
    void isSupportedMigrationWithGwId(String gwId, Business.ResultListener<Boolean> listener);

    void getEnableMigratedGatewayList(String gwId, long gid, Business.ResultListener<ArrayList<String>> listener);

    void startMigrateGateway(String sourcesGwId, String snOrGwId, long gid, Business.ResultListener<MigrationInfo> listener);

    void getMigratedGwState(String gwId, Business.ResultListener<MigrationInfo> listener);

    void addMigratedStateListener(IMigratedStateListener listener);

    void removeMigratedStateListener(IMigratedStateListener listener);

    void onDestroy();
}
