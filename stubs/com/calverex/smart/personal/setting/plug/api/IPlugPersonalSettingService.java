// Stand-in for the maker's personal setting service (found through the service registry): saves the
// DIY home mode switch.
package com.calverex.smart.personal.setting.plug.api;

import com.calverex.smart.api.service.MicroService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class IPlugPersonalSettingService extends MicroService {
    public abstract void saveDiyHomeModeSwitch(boolean open, Function0<Unit> onSuccess,
                                               Function2<String, String, Unit> onError);
}
