/*
 * Packs several small deferred tasks into one Runnable. The constructor stores a case number, a
 * target and an argument, and run casts the target and argument to the types that case expects
 * before performing one action. These actions include dropping a callback or listener, completing
 * a completer, marking a use case inactive, releasing surfaces, or reporting a session error.
 * Cases 0 through 8 are explicit, and any other number takes the error-listener path.
 */
package androidx.camera.camera2.internal;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseAttachState;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.device.TextAndConfigUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;

public final class b_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * type picks the branch in run. The target and argument are cast per branch, so a pair that
     * does not match the type throws ClassCastException only when run executes.
     */
    public b_2(int type, Object target, Object argument) {
        this.a = type;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        int type = this.a;
        Object argument = this.c;
        Object target = this.b;
        switch (type) {
            // Removes the callback from both the a and b collections of the control's z set.
            case 0: {
                Camera2CameraControlImpl control = (Camera2CameraControlImpl) target;
                CameraCaptureCallback callback = (CameraCaptureCallback) argument;
                Camera2CameraControlImpl.CameraCaptureCallbackSet callbackSet = control.z;
                callbackSet.a.remove(callback);
                callbackSet.b.remove(callback);
                return;
            }
            // Each listener whose a returns true for this result is collected and removed after
            // the loop, because removing it from the HashSet during the for-each would throw
            // ConcurrentModificationException. Listeners that return false stay for later results.
            case 1: {
                Camera2CameraControlImpl.CameraControlSessionCallback sessionCallback = (Camera2CameraControlImpl.CameraControlSessionCallback) target;
                TotalCaptureResult result = (TotalCaptureResult) argument;
                int ignored = Camera2CameraControlImpl.CameraControlSessionCallback.c;
                HashSet finishedListeners = new HashSet<>();
                HashSet listeners = sessionCallback.a;
                for (Camera2CameraControlImpl.CaptureResultListener listener : (HashSet<Camera2CameraControlImpl.CaptureResultListener>) listeners) {
                    if (listener.a(result)) {
                        finishedListeners.add(listener);
                    }
                }
                if (!finishedListeners.isEmpty()) {
                    listeners.removeAll(finishedListeners);
                }
                return;
            }
            // Completes with FALSE when the camera has no metering session in x. Otherwise it
            // completes with the value camera.a.d returns for the id that y gives for that
            // session.
            case 2: {
                Camera2CameraImpl camera = (Camera2CameraImpl) target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                MeteringRepeatingSession meteringSession = camera.x;
                if (meteringSession == null) {
                    completer.b(Boolean.FALSE);
                } else {
                    String useCaseId = Camera2CameraImpl.y(meteringSession);
                    completer.b(camera.a.d(useCaseId));
                }
                return;
            }
            // Clears the attach info's f flag, and removes the whole entry only when its e flag is
            // also false. M runs in every case, even when the id was never present.
            case 3: {
                Camera2CameraImpl camera = (Camera2CameraImpl) target;
                String useCaseId = (String) argument;
                camera.v(TextAndConfigUtils.concat("Use case ", useCaseId, " INACTIVE"));
                LinkedHashMap attachInfos = camera.a.a;
                if (attachInfos.containsKey(useCaseId)) {
                    UseCaseAttachState.UseCaseAttachInfo info = (UseCaseAttachState.UseCaseAttachInfo) attachInfos.get(useCaseId);
                    info.f = false;
                    if (!info.e) {
                        attachInfos.remove(useCaseId);
                    }
                }
                camera.M();
                return;
            }
            // Detaches the listener from the control's b.a collection.
            case 4: {
                Camera2CameraControlImpl control = (Camera2CameraControlImpl) target;
                Camera2CapturePipeline.ResultListener listener = (Camera2CapturePipeline.ResultListener) argument;
                control.b.a.remove(listener);
                return;
            }
            case 5:
                ((FocusMeteringControl) target).e((CallbackToFutureAdapter.Completer) argument);
                return;
            // The session's e collection goes to DeferrableSurfaces.a first. The surface's b runs
            // only when a surface was supplied.
            case 6: {
                ProcessingCaptureSession session = (ProcessingCaptureSession) target;
                DeferrableSurface surface = (DeferrableSurface) argument;
                DeferrableSurfaces.a(session.e);
                if (surface != null) {
                    surface.b();
                }
                return;
            }
            // A new future is built from an e_2 resolver that holds the control and the id read
            // from z(), and it is handed to Futures.i together with the completer.
            case 7: {
                Camera2CameraControlImpl control = (Camera2CameraControlImpl) target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                long id = control.z();
                Futures.i(completer, CallbackToFutureAdapter.a(new e_2(control, id)));
                return;
            }
            // Releases the Surface first, then the SurfaceTexture.
            case 8: {
                Surface surface = (Surface) target;
                SurfaceTexture texture = (SurfaceTexture) argument;
                surface.release();
                texture.release();
                return;
            }
            // Every number outside 0 to 8 lands here and reports SESSION_ERROR_SURFACE_NEEDS_RESET
            // for the given config to the error listener.
            default:
                ((SessionConfig.ErrorListener) target)
                        .a((SessionConfig) argument, SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
        }
    }
}
