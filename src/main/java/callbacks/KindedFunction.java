/*
 * Wraps two unrelated single-argument calls in one Function type chosen by kind: kind 0 passes an
 * AttributeState to ClusterState.f, every other kind passes a DynamicScheme to
 * MaterialDynamicColors.a, and the callee's result is returned.
 */
package callbacks;

import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ClusterState;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class KindedFunction implements Function {
    public final int kind;

    public KindedFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return ClusterState.f((AttributeState) input);
            default:
                return MaterialDynamicColors.a((DynamicScheme) input);
        }
    }
}
