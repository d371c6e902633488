/*
 * Connects a CaptureSession to two asynchronous hooks, both synchronized on the session's a field.
 * As a future resolver, e stores the release completer in the session's k field and returns a
 * string naming the session. As a capture-sequence callback, a calls o with f, but only while the
 * session is OPENED.
 */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;

public final class a0_2 implements CallbackToFutureAdapter.Resolver, CameraBurstCaptureCallback.CaptureSequenceCallback {

    public final CaptureSession a;

    public a0_2(CaptureSession session) {
        this.a = session;
    }

    public void a() {
        CaptureSession captureSession = this.a;
        synchronized (captureSession.a) {
            if (captureSession.i == CaptureSession.State.OPENED) {
                captureSession.o(captureSession.f);
            }
        }
    }

    @Override
    public Object e(CallbackToFutureAdapter.Completer completer) {
        CaptureSession captureSession = this.a;
        synchronized (captureSession.a) {
            Preconditions.g("Release completer expected to be null", captureSession.k == null);
            captureSession.k = completer;
            return "Release[session=" + captureSession + "]";
        }
    }
}
