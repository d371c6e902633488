/*
 * Hilt entry point in the fragment component. Casting that component to this interface and calling
 * its single method fills a ShoppingServiceFragment's injected fields.
 */
package com.calverex.smart.scene.action.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShoppingServiceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShoppingServiceFragment_GeneratedInjector {
  void injectShoppingServiceFragment(ShoppingServiceFragment shoppingServiceFragment);
}
