/*
 * Logout callback with two behaviours chosen by type. Type 0 delegates to
 * ClearResourceHelper.onUserLogout. Any other value logs the logout and unregisters the call
 * module's message handler.
 */
package com.calverex.sdk.aistream.helper;

import com.calverex.smart.call.module.api.IThingCallModule;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.ipc.yuv.monitor.utils.log.L;
import com.tuya.smart.android.demo.camera.utils.CameraVideoCallManager;

public final class ClearResourceLogoutListener implements ILogoutSuccessListener {
    private final int type;

    public ClearResourceLogoutListener(int n2) {
        this.type = n2;
    }

    public final void logoutSuccess() {
        switch (this.type) {
            default: {
                L.i("UserListener", "LoginOut");
                // The call module value can be null; in that case nothing is unregistered and this
                // branch only logs.
                IThingCallModule iThingCallModule = (IThingCallModule)CameraVideoCallManager.callModule.getValue();
                if (iThingCallModule != null) {
                    iThingCallModule.unRegisterMessageHandler();
                }
                return;
            }
            case 0: 
        }
        ClearResourceHelper.onUserLogout();
    }
}
