/*
 * Exposes the phone torch to the plugin channel: open, close and query calls go to a
 * FlashlightController, and torch changes reported by that controller are sent as
 * "TUNIPhoneFlashManager.onFlashLightStatusChange" events. The constructor creates the controller
 * and registers its change listener, and onContainerDestroy unregisters it. Each call reports
 * INTERNAL_ERROR if the controller field is null and success otherwise, because the controller
 * logs its own switching errors instead of throwing them.
 */
package com.calverex.smart.plugin.tuniphoneflashmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphoneflashmanager.bean.FlashLightStatus;
import com.calverex.smart.plugin.tuniphoneflashmanager.util.FlashlightController;

public class TUNIPhoneFlashManager extends ThingBaseUniPlugin implements ITUNIPhoneFlashManagerSpec {
    private static final String TAG = "TUNIPhoneFlashManager";
    /**
     * Package-private and non-final, so each method copies it to a local and null-checks it before
     * use.
     */
    FlashlightController flashlightController;

    public TUNIPhoneFlashManager(TUNIContext context) {
        super(context);
        this.flashlightController = null;
        FlashlightController flashlightController = new FlashlightController(context);
        this.flashlightController = flashlightController;
        // Runs on the main looper for every torch change on the controller's chosen camera,
        // including changes made outside this plugin, and turns each change into a
        // FlashLightStatus event.
        flashlightController.registerTorchCallback(new FlashlightController.OnTorchChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                FlashLightStatus flashLightStatus = new FlashLightStatus();
                flashLightStatus.isOn = isOn;
                TUNIPhoneFlashManager.this.onFlashLightStatusChange(flashLightStatus);
                L.i(TUNIPhoneFlashManager.TAG, "flashlightController current flash isOn=" + isOn);
            }
        });
    }

    @Override
    public void closeFlashLight(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        FlashlightController flashlightController = this.flashlightController;
        if (flashlightController == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
        } else {
            flashlightController.turnOff();
            // Success only means the request was issued; the actual on/off outcome arrives
            // separately through onFlashLightStatusChange.
            TUNIResultUtil.success(callback);
        }
    }

    @Override
    public void isFlashLightOpen(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        FlashlightController flashlightController = this.flashlightController;
        if (flashlightController == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        // Reads the controller's cached flag rather than querying the hardware; it starts false
        // and is updated by turnOn, turnOff and the torch callback.
        boolean flashlightOn = flashlightController.isFlashlightOn();
        L.i(TAG, "isFlashLightOpen  flashlightOn=" + flashlightOn);
        TUNIResultUtil.success(callback, flashlightOn);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        FlashlightController flashlightController = this.flashlightController;
        if (flashlightController != null) {
            // Unregisters the torch callback and clears the listener, so no events reach this
            // plugin after destroy.
            flashlightController.onDestroy();
        }
    }

    @Override
    public void onFlashLightStatusChange(FlashLightStatus flashLightStatus) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneFlashManager.onFlashLightStatusChange", flashLightStatus);
        }
    }

    @Override
    @WorkerThread
    public void openFlashLight(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        FlashlightController flashlightController = this.flashlightController;
        if (flashlightController == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
        } else {
            flashlightController.turnOn();
            TUNIResultUtil.success(callback);
        }
    }

    @Override
    public void setupFlashLight(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // No work is needed here because the controller is already built in the constructor; the
        // call only reports success.
        TUNIResultUtil.success(callback);
    }
}
