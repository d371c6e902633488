// Stand-in for CameraX's Camera2 interop control (CameraX is not served by Maven Central): holds the
// completer of the pending option update, which the app's posted action completes.
package androidx.camera.camera2.interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class Camera2CameraControl {
    public CallbackToFutureAdapter.Completer<Void> g;
}
