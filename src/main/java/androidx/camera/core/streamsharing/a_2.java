/*
 * Listens for session errors on a StreamSharing instance. The constructor stores the camera ids,
 * the use case config and the original and shared stream specs. When an error is reported, it acts
 * only if the instance's b() is non-null. It then calls E(), passes the result of F over the
 * stored values to D, calls p(), and gives each use case held in the adapter in field q to that
 * adapter's n, in iteration order.
 */
package androidx.camera.core.streamsharing;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.Threads;

import java.util.Iterator;

public final class a_2 implements SessionConfig.ErrorListener {
    public final StreamSharing a;
    public final String b;
    public final String c;
    public final UseCaseConfig<?> d;
    public final StreamSpec e;
    public final StreamSpec f;

    public a_2(final StreamSharing streamSharing,
               final String cameraId,
               final String logicalCameraId,
               final UseCaseConfig<?> useCaseConfig,
               final StreamSpec originalStreamSpec,
               final StreamSpec sharedStreamSpec) {
        this.a = streamSharing;
        this.b = cameraId;
        this.c = logicalCameraId;
        this.d = useCaseConfig;
        this.e = originalStreamSpec;
        this.f = sharedStreamSpec;
    }

    @Override // androidx.camera.core.impl.SessionConfig.ErrorListener
    public final void a(SessionConfig sessionConfig, SessionConfig.SessionError sessionError) {
        final StreamSharing streamSharing = this.a;
        if (streamSharing.b() != null) {
            streamSharing.E();
            // Both error arguments are ignored. Only the values captured at construction feed F,
            // so the result depends on the specs fixed when this listener was created.
            streamSharing.D(streamSharing.F(this.b, this.c, this.d, this.e, this.f));
            streamSharing.p();
            final VirtualCameraAdapter virtualCameraAdapter = streamSharing.q;
            // getClass() is called only so that a null q throws NullPointerException here, before
            // the loop.
            virtualCameraAdapter.getClass();
            Threads.a();
            final Iterator it = virtualCameraAdapter.a.iterator();
            while (it.hasNext()) {
                virtualCameraAdapter.n((UseCase) it.next());
            }
        }
    }
}
