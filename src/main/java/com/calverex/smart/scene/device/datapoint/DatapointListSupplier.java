/*
 * Zero-argument function that holds a target and defers a static call on it until invoked; the
 * kind set at construction decides both which method runs and what type the target must have.
 */
package com.calverex.smart.scene.device.datapoint;

import kotlin.jvm.functions.Function0;

public final class DatapointListSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DatapointListSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 need an ActionDatapointListViewModel target, and any other kind needs a
        // BaseActionDatapointListActivity; a mismatched target throws ClassCastException only when
        // invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                return ActionDatapointListViewModel$loadDatapointList$2.h((ActionDatapointListViewModel) this.target);
            case 1:
                return ActionDatapointListViewModel$loadDatapointList$2.g((ActionDatapointListViewModel) this.target);
            default:
                return BaseActionDatapointListActivity$onCreate$6$1.finishInEditMode((BaseActionDatapointListActivity) this.target);
        }
    }
}
