/*
 * Entry point installed in Hilt's FragmentComponent; the fragment casts its component to this
 * interface and calls its single method to fill injected members.
 */
package com.calverex.smart.scene.recommend.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RecommendListFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface RecommendListFragment_GeneratedInjector {
    void injectRecommendListFragment(RecommendListFragment recommendListFragment);
}
