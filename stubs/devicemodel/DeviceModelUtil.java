// Stand-in for the maker's device model kit: a device's model is known once the SDK holds the
// device, and is its bean there; an unknown id has none.
package devicemodel;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceModelUtil {
    private DeviceModelUtil() {
    }

    public static DeviceBean getDeviceModel(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
