// Stand-in for the maker's SDK: the timer plugin, which hands out the timer manager.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingTimer;

public interface IThingTimerPlugin {
    IThingTimer getTimerInstance();
}
