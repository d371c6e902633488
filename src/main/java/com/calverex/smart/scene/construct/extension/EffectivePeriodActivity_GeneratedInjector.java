/*
 * Hilt entry point installed in the activity component; Hilt_EffectivePeriodActivity casts its
 * component to this type and calls its one method to inject the activity.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = EffectivePeriodActivity.class)
@GeneratedEntryPoint
public interface EffectivePeriodActivity_GeneratedInjector {
    void injectEffectivePeriodActivity(EffectivePeriodActivity effectivePeriodActivity);
}
