// Stand-in for the maker's device SDK: the entrance that hands out the device business managers. Members the app implements or calls.
package com.calverex.smart.device;

import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.offline.IDeviceCyneRioManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager;

public interface IDeviceBusinessDataManagerialEntrance {
    IDeviceCommonManager getCommonManager();

    IDeviceAccessoriesManager getDeviceAccessoriesManager();

    IDeviceDetailManager getDeviceDetailManager();

    IDeviceDoubleControlManager getDeviceDoubleControlManager();

    IDeviceEditManager getDeviceEditManager();

    IDeviceEvaluationManager getDeviceEvaluationManager();

    IDeviceGroupManager getDeviceGroupManager();

    IDeviceInfoManager getDeviceInfoManager();

    IDeviceInterceptorManager getDeviceInterceptorManager();

    IDeviceZalriVexManager getDeviceZalriVexManager();

    IDeviceMultiControlManager getDeviceMultiControlManager();

    IDeviceOTAManager getDeviceOTAManager();

    IDeviceCyneRioManager getDeviceCyneRioManager();

    IDeviceShareManager getDeviceShareManager();

    IDeviceTimerManager getDeviceTimerManager();

    IDeviceMigrationManager getDeviceMigrationManager();

    IDeviceNetSetManager getDeviceNetSetManager(String devId);

    IDeviceMigrationManager getMigrationManager();
}
