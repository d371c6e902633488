/*
 * Implements a three-argument function that builds a DualSurfaceProcessor, casting its arguments
 * in order to a DynamicRange and two LayoutSettings.
 */
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.LayoutSettings;

import kotlin.jvm.functions.Function3;

public final class b_2 implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return new DualSurfaceProcessor((DynamicRange) obj, (LayoutSettings) obj2, (LayoutSettings) obj3);
    }
}
