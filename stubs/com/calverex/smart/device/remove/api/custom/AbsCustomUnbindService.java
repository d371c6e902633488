// Stand-in for the device-remove module's hook for a custom group dismiss dialog; none is registered.
package com.calverex.smart.device.remove.api.custom;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;

public abstract class AbsCustomUnbindService extends MicroService {
    public abstract void customGroupUnBindDialog(Context context, long groupId, RemoveHandlerMessageCallback callback);
}
