/*
 * Passes a sequence number to one of two kinds of receivers. Type 0 calls d with it on each
 * SynchronizedCaptureSession in a LinkedHashSet payload, in insertion order. Any other type calls
 * a with it on a CameraCaptureCallback payload.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;

public final class c0 implements Runnable {
    public final int a;
    public final Object c;
    public final int b;

    /**
     * Arguments arrive as sequence, type, payload, but type is stored in a and sequence in b.
     */
    public c0(int sequence, int type, Object payload) {
        this.a = type;
        this.c = payload;
        this.b = sequence;
    }

    @Override
    public final void run() {
        int type = this.a;
        int sequence = this.b;
        Object payload = this.c;
        switch (type) {
            case 0: {
                AbstractCollection sessions = (LinkedHashSet) payload;
                int ignored = CaptureSessionRepository$1.b;
                for (SynchronizedCaptureSession session : (AbstractCollection<SynchronizedCaptureSession>) sessions) {
                    session.d(sequence);
                }
                return;
            }
            default:
                ((CameraCaptureCallback) payload).a(sequence);
                return;
        }
    }
}
