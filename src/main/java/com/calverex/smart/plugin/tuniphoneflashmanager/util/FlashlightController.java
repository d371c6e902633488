/*
 * Drives the camera flash as a torch through CameraManager on the first camera whose
 * characteristics report a flash. The constructor picks that camera id. turnOn and turnOff call
 * setTorchMode on it and update isTorchOn, and a TorchCallback on the main looper also updates
 * isTorchOn and forwards each change to one external listener. registerTorchCallback and onDestroy
 * are paired through torchCallbackRegistered. A second path uses the older Camera API, opening the
 * camera with flash mode "torch" and a running preview; release turns it off. Errors are logged
 * and swallowed, so callers get no failure signal.
 */
package com.calverex.smart.plugin.tuniphoneflashmanager.util;

import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;

import logging.ExceptionLogger;

public class FlashlightController {
    private final String TAG = "FlashlightController";
    /**
     * Stays null when no camera reports a flash or listing fails; the new-API switches then return
     * without doing anything.
     */
    private String cameraId;
    private CameraManager cameraManager;

    @RequiresApi
    private final CameraManager.TorchCallback torchCallback;
    /**
     * The cached state returned by isFlashlightOn, written by the switch methods and by the torch
     * callback.
     */
    private boolean isTorchOn = false;
    private boolean torchCallbackRegistered = false;
    private OnTorchChangedListener externalListener;
    private Camera legacyCamera = null;

    public interface OnTorchChangedListener {
        void onChanged(boolean isOn);
    }

    public FlashlightController(TUNIContext context) {
        // Keeps isTorchOn in sync with torch changes of the selected camera, from any source
        this.torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String changedCameraId, boolean enabled) {
                // If cameraId is null, equals returns false and every change is ignored; changes
                // on other cameras are ignored too.
                if (changedCameraId.equals(FlashlightController.this.cameraId)) {
                    FlashlightController.this.isTorchOn = enabled;
                    if (FlashlightController.this.externalListener != null) {
                        FlashlightController.this.externalListener.onChanged(enabled);
                    }
                }
            }
        };
        // "camera" is the Context.CAMERA_SERVICE name; the result is a CameraManager.
        this.cameraManager = (CameraManager) context.getContext().getSystemService("camera");
        initCameraId();
    }

    @RequiresApi
    private void initCameraId() {
        try {
            // The first match wins: with ids ["0","1"] where only "1" reports a flash, the loop
            // skips "0" and picks "1".
            for (String id : this.cameraManager.getCameraIdList()) {
                Boolean flashAvailable = this.cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // A null FLASH_INFO_AVAILABLE is treated the same as no flash.
                if (flashAvailable != null && flashAvailable.booleanValue()) {
                    this.cameraId = id;
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure here leaves cameraId null, because it is only assigned right before
            // returning.
            ExceptionLogger.logError(e, new StringBuilder("initCameraId error="), "FlashlightController");
        }
    }

    private void turnOffLegacy() {
        try {
            if (this.legacyCamera != null) {
                Camera.Parameters parameters = this.legacyCamera.getParameters();
                parameters.setFlashMode("off");
                this.legacyCamera.setParameters(parameters);
                this.legacyCamera.stopPreview();
                this.legacyCamera.release();
                // Clearing the reference makes the next turnOnLegacy open the camera again.
                this.legacyCamera = null;
            }
        } catch (Exception e) {
            L.e("FlashlightController", "turnOffLegacy error=" + e.getMessage());
        } finally {
            // Runs in finally, so the state reads off after any attempt, even if releasing failed.
            this.isTorchOn = false;
        }
    }

    @RequiresApi
    private void turnOffNewApi() {
        if (this.cameraId == null) {
            return;
        }
        try {
            this.cameraManager.setTorchMode(this.cameraId, false);
            // Set only after setTorchMode succeeds; if it throws, isTorchOn keeps its previous
            // value.
            this.isTorchOn = false;
        } catch (Exception e) {
            ExceptionLogger.logError(e, new StringBuilder("turnOffNewApi error="), "FlashlightController");
        }
    }

    private void turnOnLegacy() {
        try {
            if (this.legacyCamera == null) {
                // An already-open camera is reused; it is opened again only after turnOffLegacy
                // releases it.
                this.legacyCamera = Camera.open();
            }
            Camera.Parameters parameters = this.legacyCamera.getParameters();
            parameters.setFlashMode("torch");
            this.legacyCamera.setParameters(parameters);
            this.legacyCamera.startPreview();
            this.isTorchOn = true;
        } catch (Exception e) {
            ExceptionLogger.logError(e, new StringBuilder("turnOnLegacy error="), "FlashlightController");
        }
    }

    @RequiresApi
    private void turnOnNewApi() {
        if (this.cameraId == null) {
            return;
        }
        try {
            this.cameraManager.setTorchMode(this.cameraId, true);
            this.isTorchOn = true;
        } catch (Exception e) {
            ExceptionLogger.logError(e, new StringBuilder("turnOnNewApi error="), "FlashlightController");
        }
    }

    public boolean isFlashlightOn() {
        return this.isTorchOn;
    }

    public void onDestroy() {
        if (this.torchCallbackRegistered) {
            try {
                this.cameraManager.unregisterTorchCallback(this.torchCallback);
            } catch (Exception e) {
                ExceptionLogger.logError(e, new StringBuilder("unregisterTorchCallback error="), "FlashlightController");
            }
            // Cleared even when unregistering throws, so a later registerTorchCallback can try
            // again.
            this.torchCallbackRegistered = false;
        }
        // Dropping the listener stops forwarding even if unregistering failed.
        this.externalListener = null;
    }

    public void registerTorchCallback(OnTorchChangedListener onTorchChangedListener) {
        // A repeat call is ignored completely, including its listener, so the first listener stays
        // in place.
        if (this.torchCallbackRegistered) {
            return;
        }
        // Stored before the attempt, so it stays set even if registration throws.
        this.externalListener = onTorchChangedListener;
        try {
            // The main-looper handler makes onTorchModeChanged, and so the external listener, run
            // on the UI thread.
            this.cameraManager.registerTorchCallback(this.torchCallback, new Handler(Looper.getMainLooper()));
            this.torchCallbackRegistered = true;
        } catch (Exception e) {
            ExceptionLogger.logError(e, new StringBuilder("registerTorchCallback error="), "FlashlightController");
        }
    }

    public void release() {
        turnOffLegacy();
    }

    /**
     * turnOn and turnOff use only the CameraManager path, while release uses only the older Camera
     * path.
     */
    public void turnOff() {
        turnOffNewApi();
    }

    public void turnOn() {
        turnOnNewApi();
    }
}
