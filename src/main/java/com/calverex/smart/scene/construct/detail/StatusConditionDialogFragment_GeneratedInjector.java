/*
 * Hilt entry point installed in the fragment component; its single method lets Hilt inject the
 * fields of StatusConditionDialogFragment.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = StatusConditionDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface StatusConditionDialogFragment_GeneratedInjector {
  void injectStatusConditionDialogFragment(StatusConditionDialogFragment statusConditionDialogFragment);
}
