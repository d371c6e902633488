/*
 * Dagger factory for the KeyModule map entry. A single shared instance is returned from create,
 * and its get boxes the true value that KeyModule.provide returns.
 */
package com.calverex.smart.scene.condition.member;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class LockMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    /**
     * JVM class initialization creates INSTANCE once, on the first call to create.
     */
    public static final class InstanceHolder {
        static final LockMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockMemberViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static LockMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return LockMemberViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
