/*
 * Opens a camera capture session as an async step that runs once the session's surfaces are
 * available as a list. Holding the session's a monitor, it checks the state, pairs each deferrable
 * surface with its Surface, and sets the state to OPENING. It then assembles the output
 * configurations, drops duplicates, and builds a SessionConfigurationCompat with combined
 * callbacks, an optional input configuration and a request. The result is whatever the opener's t
 * returns for the device, that configuration and the deferrable surfaces. States that cannot open,
 * and a CameraAccessException while building the request, are returned through Futures.e instead.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;
import android.view.Surface;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class b0 implements AsyncFunction {

    public final CaptureSession a;
    public final SessionConfig b;
    public final CameraDevice c;

    public b0(
            CaptureSession session, SessionConfig sessionConfig, CameraDevice cameraDevice) {
        this.a = session;
        this.b = sessionConfig;
        this.c = cameraDevice;
    }

    /**
     * input is a list of Surfaces, paired by index with the session's h list of deferrable
     * surfaces.
     */
    @Override
    public final ListenableFuture apply(Object input) {
        CaptureSession captureSession = this.a;
        SessionConfig sessionConfigToOpen = this.b;
        CameraDevice cameraDeviceToOpen = this.c;
        List surfaces = (List) input;

        synchronized (captureSession.a) {
            // The state ordinal decides the path: 2 opens, while 0, 1 and 4 fall to the
            // IllegalStateException at the end. Any other ordinal gets a CancellationException;
            // ordinal 3, for example, passes the != 4 test.
            int checkedState = captureSession.i.ordinal();
            if (checkedState != 0 && checkedState != 1) {
                if (checkedState == 2) {
                    // g is cleared first so that no pair from an earlier attempt survives. Pairing
                    // runs over surfaces.size(), so h needs at least that many entries in the same
                    // order, or get throws.
                    captureSession.g.clear();
                    for (int i = 0; i < surfaces.size(); i++) {
                        captureSession.g.put((DeferrableSurface) captureSession.h.get(i), (Surface) surfaces.get(i));
                    }
                    captureSession.i = CaptureSession.State.OPENING;
                    Logger.a("CaptureSession");
                    CaptureSession.StateCallback stateCallback = captureSession.c;
                    List configStateCallbacks = sessionConfigToOpen.d;
                    List callbackList = Arrays.asList(new SynchronizedCaptureSession.StateCallback[]{stateCallback,
                            new SynchronizedCaptureSessionStateCallbacks.Adapter(configStateCallbacks)});
                    SynchronizedCaptureSessionStateCallbacks callbacks = new SynchronizedCaptureSessionStateCallbacks(callbackList);
                    Object ignoredOption = Camera2ImplConfig.H;
                    CaptureConfig captureConfig = sessionConfigToOpen.g;
                    Config implementationOptions = captureConfig.b;
                    CaptureConfig.Builder builder = new CaptureConfig.Builder(captureConfig);
                    Map outputConfigMap = new HashMap<>();
                    // With r set on API 35 and above, outputs come prebuilt from j. Any output
                    // missing from that map is still built by l below.
                    if (captureSession.r && Build.VERSION.SDK_INT >= 35) {
                        outputConfigMap = CaptureSession.j(CaptureSession.m(sessionConfigToOpen.a), captureSession.g);
                    }
                    ArrayList outputConfigs = new ArrayList<>();
                    // Read once under key M, with a null default, and shared by every output that
                    // l builds.
                    String optionValue = (String) implementationOptions.c(Camera2ImplConfig.M, null);
                    for (SessionConfig.OutputConfig outputConfig : (ArrayList<SessionConfig.OutputConfig>) sessionConfigToOpen.a) {
                        OutputConfigurationCompat outputCompat;
                        if (captureSession.r && Build.VERSION.SDK_INT >= 35) {
                            outputCompat = (OutputConfigurationCompat) outputConfigMap.get(outputConfig);
                        } else {
                            outputCompat = null;
                        }
                        if (outputCompat == null) {
                            outputCompat = captureSession.l(outputConfig, captureSession.g, optionValue);
                            // Only outputs built through l receive the Long stored under their f()
                            // key in the session's l map; prebuilt outputs are used as they are.
                            if (captureSession.l.containsKey(outputConfig.f())) {
                                outputCompat.h((Long) captureSession.l.get(outputConfig.f()));
                            }
                        }
                        outputConfigs.add(outputCompat);
                    }
                    // Keep only the first output configuration for each distinct d() value
                    ArrayList seenOutputs = new ArrayList<>();
                    ArrayList uniqueOutputConfigs = new ArrayList<>();
                    for (OutputConfigurationCompat outputCompat : (ArrayList<OutputConfigurationCompat>) outputConfigs) {
                        if (seenOutputs.contains(outputCompat.d())) {
                            continue;
                        }
                        seenOutputs.add(outputCompat.d());
                        uniqueOutputConfigs.add(outputCompat);
                    }
                    // The cast requires d to be the base implementation. Its f is set to the
                    // combined callbacks, with c first and the config's d list second, before the
                    // configuration is created with that implementation's executor and a $2
                    // callback bound to it.
                    SynchronizedCaptureSessionBaseImpl baseImpl = (SynchronizedCaptureSessionBaseImpl) captureSession.d;
                    baseImpl.f = callbacks;
                    Executor executor = baseImpl.d;
                    SynchronizedCaptureSessionBaseImpl$2 sessionStateCallback = new SynchronizedCaptureSessionBaseImpl$2(baseImpl);
                    SessionConfigurationCompat sessionConfigurationCompat = new SessionConfigurationCompat(uniqueOutputConfigs, executor, sessionStateCallback);
                    // An input configuration is added only when the capture config's c equals 5
                    // and h is non-null.
                    if (sessionConfigToOpen.g.c == 5) {
                        InputConfiguration inputConfiguration = sessionConfigToOpen.h;
                        if (inputConfiguration != null) {
                            sessionConfigurationCompat.f(InputConfigurationCompat.b(inputConfiguration));
                        }
                    }
                    try {
                        // A null request leaves the configuration without one. A
                        // CameraAccessException is not thrown; it is passed to Futures.e, and that
                        // value is returned.
                        CaptureRequest request = Camera2CaptureRequestBuilder.d(builder.d(), cameraDeviceToOpen, captureSession.q);
                        if (request != null) {
                            sessionConfigurationCompat.g(request);
                        }
                    } catch (CameraAccessException e) {
                        return Futures.e(e);
                    }
                    SynchronizedCaptureSession.Opener opener = captureSession.d;
                    List deferrableSurfaces = captureSession.h;
                    return ((SynchronizedCaptureSessionImpl) opener).t(cameraDeviceToOpen, sessionConfigurationCompat, deferrableSurfaces);
                }
                if (checkedState != 4) {
                    String str = "openCaptureSession() not execute in state: " + captureSession.i;
                    return Futures.e(new CancellationException(str));
                }
            }
            String str2 = "openCaptureSession() should not be possible in state: " + captureSession.i;
            return Futures.e(new IllegalStateException(str2));
        }
    }
}
