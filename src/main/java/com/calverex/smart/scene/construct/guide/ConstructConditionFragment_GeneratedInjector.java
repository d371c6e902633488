/*
 * Fragment-component entry point. Hilt_ConstructConditionFragment.inject casts its component to
 * this type and hands itself over for field injection.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConstructConditionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConstructConditionFragment_GeneratedInjector {
  void injectConstructConditionFragment(ConstructConditionFragment constructConditionFragment);
}
