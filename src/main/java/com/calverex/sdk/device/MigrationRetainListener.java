package com.calverex.sdk.device;

import app.device2.MqttRetainBusiness;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.device.migration.IMigratedStateListener;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import java.util.ArrayList;

/**
 * Retain-channel listener; the int given at construction picks what a message is used for.
 * 1: a gateway migration state report, handed to every listener in MqttRetainBusiness.mListenerList.
 * Any other value: the message is ignored.
 */
public final class MigrationRetainListener implements IThingMqttRetainChannelListener {

    private final int kind;

    public MigrationRetainListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMessageReceived(MqttMessageBean message) {
        switch (kind) {
            case 1:
                onMigrationState(message);
                break;
            default:
                break;
        }
    }

    private static void onMigrationState(MqttMessageBean message) {
        JSONObject data = message == null ? null : message.getData();
        if (data == null) {
            return;
        }
        // Same keys as the migration status query reply.
        MigrationInfo info = new MigrationInfo();
        info.setStatus(data.getString("transferStatus"));
        info.setSourceGwId(data.getString("sourceGwId"));
        info.setTargetGwId(data.getString("targetGwId"));
        // A copy, so a listener may remove itself while being told.
        for (IMigratedStateListener listener : new ArrayList<>(MqttRetainBusiness.mListenerList)) {
            listener.onMigratedStateChanged(info);
        }
    }
}
