/*
 * Holds the fully qualified MessagePushViewModel name that serves as the lazy class key of
 * KeyModule.provide, and the annotated field of that type ties the string to the class.
 */
package com.calverex.smart.scene.action.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MessagePushViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static MessagePushViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.action.push.MessagePushViewModel";
}
