// Stand-in for the pairing kit's listener told when a pairing pauses for the user (e.g. a Wi-Fi choice).
package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean;

public interface IThingDeviceStatePauseActiveListener extends IThingDeviceActiveListener {
    void onActivatorStatePauseCallback(ThingActivatorPauseStateBean stateData);
}
