/*
 * Builds one of SceneSortActivity's list adapters on demand: id 0 asks for the manual-scene
 * adapter and any other id for the automation adapter.
 */
package com.calverex.smart.scene.home.sort;

import kotlin.jvm.functions.Function0;

public final class SceneSortActivityLazyInvoker implements Function0 {
    public final int id;
    public final SceneSortActivity activity;

    public SceneSortActivityLazyInvoker(SceneSortActivity sceneSortActivity, int i) {
        this.id = i;
        this.activity = sceneSortActivity;
    }

    @Override
    public final Object invoke() {
        // The result is typed as Object, so callers must cast it back to the adapter type.
        switch (this.id) {
            case 0:
                return SceneSortActivity.createManualAdapter(this.activity);
            default:
                return SceneSortActivity.createAutomationAdapter(this.activity);
        }
    }
}
