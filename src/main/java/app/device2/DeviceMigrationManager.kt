package app.device2

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.migration.IDeviceMigrationManager
import com.calverex.smart.device.migration.IMigratedStateListener
import com.calverex.smart.device.migration.bean.MigrationInfo
import com.calverex.smart.interior.api.IThingDevicePlugin

public class DeviceMigrationManager : IDeviceMigrationManager {

    val mqttRetainBiz = MqttRetainBusiness()

    /**
     * The retain listener is only registered when a device plugin is present; without one it is
     * never registered.
     */
    init {
        val devicePlugin: IThingDevicePlugin? = mqttRetainBiz.devicePlugin
        if (devicePlugin != null) {
            devicePlugin.mqttChannelInstance.registerMqttRetainChannelListener(mqttRetainBiz.retainListener)
        }
    }

    override fun isSupportedMigrationWithGwId(
        gwId: String,
        listener: Business.ResultListener<Boolean>
    ) {
        // mqttRetainBiz is a non-null val, so the safe call always sends the request.
        mqttRetainBiz?.asyncRequestBoolean(
            BleManagerCallbackHelper.createKeyedSessionParams("thing.m.transfer.gw.enable", "1.0", "gwId", gwId, true),
            listener
        )
    }

    override fun getEnableMigratedGatewayList(
        gwId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<String>>
    ) {
        mqttRetainBiz?.asyncArrayList(
            BleManagerCallbackHelper.createKeyedSessionParams("thing.m.transfer.gw.enable.list", "1.0", "gwId", gwId, true).apply {
                // The gid is attached to the request alongside the gwId parameter.
                this.setGid(gid)
            },
            String::class.java,
            listener
        )
    }

    override fun startMigrateGateway(
        sourcesGwId: String,
        snOrGwId: String,
        gid: Long,
        listener: Business.ResultListener<MigrationInfo>
    ) {
        mqttRetainBiz?.asyncHashMap(
            BleManagerCallbackHelper.createKeyedSessionParams("thing.m.transfer.gw", "1.0", "sourcesGwId", sourcesGwId, true).apply {
                // sourcesGwId is the request parameter; snOrGwId is added as post data.
                putPostData("snOrGwId", snOrGwId)
                this.setGid(gid)
            },
            Any::class.java,
            MigrateGatewayResultListener(listener)
        )
    }

    override fun getMigratedGwState(
        gwId: String,
        listener: Business.ResultListener<MigrationInfo>
    ) {
        // The raw map reply is converted to MigrationInfo by GatewayStateResultListener.
        mqttRetainBiz?.asyncHashMap(
            BleManagerCallbackHelper.createKeyedSessionParams("thing.m.transfer.gw.status", "1.0", "gwId", gwId, true),
            Any::class.java,
            GatewayStateResultListener(listener)
        )
    }

    override fun addMigratedStateListener(listener: IMigratedStateListener) {
        mqttRetainBiz?.apply {
            // mListenerList lives on MqttRetainBusiness itself, so all manager instances share it
            // and a listener stays there until removed.
            MqttRetainBusiness.mListenerList.add(listener)
        }
    }

    override fun removeMigratedStateListener(listener: IMigratedStateListener) {
        mqttRetainBiz?.apply {
            MqttRetainBusiness.mListenerList.remove(listener)
        }
    }

    override fun onDestroy() {
        mqttRetainBiz?.onDestroy()
    }
}
