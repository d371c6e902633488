/*
 * Holds LockMemberViewModel's class name as the string behind the lazy class key of the key-set
 * entry; the typed field ties the string to the class when class names are rewritten.
 */
package com.calverex.smart.scene.condition.member;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LockMemberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    @KeepFieldType
    static LockMemberViewModel keepFieldType;
    public static String lazyClassKeyName = "com.calverex.smart.scene.condition.member.LockMemberViewModel";
}
