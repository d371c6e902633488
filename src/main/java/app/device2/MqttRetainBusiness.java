/*
 * A Business subclass that looks up the device plugin service and builds a MigrationRetainListener
 * when it is created. When destroyed, it removes that listener from the plugin's MQTT retain
 * channel.
 */
package app.device2;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.MigrationRetainListener;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.migration.IMigratedStateListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.util.HashSet;

public class MqttRetainBusiness extends Business {
    /**
     * Static, so every instance shares this one set and it outlives each of them.
     */
    public static final HashSet<IMigratedStateListener> mListenerList = new HashSet<>();

    public final IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
    public final MigrationRetainListener retainListener = new MigrationRetainListener(1);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        IThingDevicePlugin iThingDevicePlugin = this.devicePlugin;
        // When no plugin was found at construction, unregistering is skipped.
        if (iThingDevicePlugin != null) {
            iThingDevicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(this.retainListener);
        }
    }
}
