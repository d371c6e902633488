/*
 * Hilt entry point installed in the activity component; its single method is how each
 * MainSampleListActivity instance receives its injected members.
 */
package com.tuya.appsdk.sample.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainSampleListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainSampleListActivity_GeneratedInjector {
  /**
   * This is called from Hilt_MainSampleListActivity.inject() to set MainSampleListActivity's
   * injected members.
   */
  void injectMainSampleListActivity(MainSampleListActivity unsafeCastToActivity);
}
