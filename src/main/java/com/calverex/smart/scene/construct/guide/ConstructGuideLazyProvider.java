/*
 * Turns one of two ConstructGuideActivity lambda bodies into a Kotlin Function0 so the activity
 * can hand it over as a no-argument supplier; the branch value picks which body invoke runs.
 */
package com.calverex.smart.scene.construct.guide;

import kotlin.jvm.functions.Function0;

public final class ConstructGuideLazyProvider implements Function0 {
    public final int branch;
    public final ConstructGuideActivity activity;

    @Override
    public final Object invoke() {
        // Only 0 selects isTemplateSheetExpanded$lambda$0; any other value, not just 1, runs
        // createFloatingManager$lambda$1.
        switch (this.branch) {
            case 0:
                return ConstructGuideActivity.isTemplateSheetExpanded$lambda$0(this.activity);
            default:
                return ConstructGuideActivity.createFloatingManager$lambda$1(this.activity);
        }
    }

    public ConstructGuideLazyProvider(ConstructGuideActivity constructGuideActivity, int i) {
        this.branch = i;
        this.activity = constructGuideActivity;
    }
}
