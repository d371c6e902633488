/*
 * Acts as a resolver for CallbackToFutureAdapter that does no work itself. e posts a
 * Camera2OptionsUpdateRunnable holding the given completer onto the control's executor d, so the
 * completer is later settled on that executor. It returns a string naming the operation, which the
 * adapter keeps as the future's label. The constructor fixes which operation is reported, and e
 * maps kind 0 to runnable kind 1.
 */
package app.camera;

import java.util.concurrent.Executor;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2OptionsResolver implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Camera2CameraControl control;

    public Camera2OptionsResolver(Camera2CameraControl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final Object e(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            default: {
                Camera2CameraControl camera2CameraControl = this.control;
                Executor executor = camera2CameraControl.d;
                Camera2OptionsUpdateRunnable camera2OptionsUpdateRunnable = new Camera2OptionsUpdateRunnable(camera2CameraControl, completer, 0);
                executor.execute(camera2OptionsUpdateRunnable);
                return "clearCaptureRequestOptions";
            }
            // Case 0 reaches the end of the switch and runs the add path below. Every other kind
            // takes the clear path above and returns before that.
            case 0: 
        }
        Camera2CameraControl camera2CameraControl = this.control;
        Executor executor = camera2CameraControl.d;
        Camera2OptionsUpdateRunnable camera2OptionsUpdateRunnable = new Camera2OptionsUpdateRunnable(camera2CameraControl, completer, 1);
        executor.execute(camera2OptionsUpdateRunnable);
        return "addCaptureRequestOptions";
    }
}
