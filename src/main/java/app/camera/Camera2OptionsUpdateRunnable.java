/*
 * Runs on the Camera2CameraControl executor d, launched by Camera2OptionsResolver. It keeps at
 * most one pending completer in the control's field g, and a new request cancels the one it
 * replaces. Field b stays true while an update has been stored but not yet pushed. The update is
 * pushed only when field a is true; otherwise b remains set and the completer waits in g. Both
 * kinds run the same steps.
 */
package app.camera;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.q;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.tuya.appsdk.sample.ui.UiActionRunnable;

// Cancels the pending options update, stores the new completer and, when active, pushes the update to the session.
public final class Camera2OptionsUpdateRunnable implements Runnable {
    public final int kind;
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;

    public Camera2OptionsUpdateRunnable(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer, int kind) {
        this.kind = kind;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                Camera2CameraControl camera2CameraControl = this.control;
                // b is raised first, so the update counts as pending even if the branch below is
                // skipped.
                camera2CameraControl.b = true;
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                if (completer != null) {
                    // The replaced caller's future fails with OperationCanceledException rather
                    // than staying open forever. For example, two quick updates leave only the
                    // second completer stored, and the first one is cancelled here.
                    completer.d(operationCanceledException);
                    camera2CameraControl.g = null;
                }
                camera2CameraControl.g = this.completer;
                if (camera2CameraControl.a) {
                    Camera2CameraControlImpl camera2CameraControlImpl = camera2CameraControl.c;
                    q resolver = new q(camera2CameraControlImpl, 8);
                    // The future built from the q resolver is wrapped by Futures.h, and
                    // UiActionRunnable kind 4 is attached through z to run on executor d.
                    Futures.h(CallbackToFutureAdapter.a(resolver))
                            .z(new UiActionRunnable(camera2CameraControl, 4), camera2CameraControl.d);
                    // b is cleared only after the push has been started, never when a is false.
                    camera2CameraControl.b = false;
                }
                return;
            }
            // Kind 0 leaves the switch and repeats the same cancel, store and push steps below.
            case 0: 
        }
        Camera2CameraControl camera2CameraControl = this.control;
        camera2CameraControl.b = true;
        CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
        CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
        if (completer != null) {
            completer.d(operationCanceledException);
            camera2CameraControl.g = null;
        }
        camera2CameraControl.g = this.completer;
        if (camera2CameraControl.a) {
            Camera2CameraControlImpl camera2CameraControlImpl = camera2CameraControl.c;
            q resolver = new q(camera2CameraControlImpl, 8);
            Futures.h(CallbackToFutureAdapter.a(resolver))
                    .z(new UiActionRunnable(camera2CameraControl, 4), camera2CameraControl.d);
            camera2CameraControl.b = false;
        }
    }
}
