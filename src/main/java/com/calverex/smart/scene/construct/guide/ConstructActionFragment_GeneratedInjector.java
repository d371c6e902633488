/*
 * Fragment-component entry point. Hilt_ConstructActionFragment.inject casts its component to this
 * type and passes itself in to have its fields filled.
 */
package com.calverex.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConstructActionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConstructActionFragment_GeneratedInjector {
  void injectConstructActionFragment(ConstructActionFragment constructActionFragment);
}
