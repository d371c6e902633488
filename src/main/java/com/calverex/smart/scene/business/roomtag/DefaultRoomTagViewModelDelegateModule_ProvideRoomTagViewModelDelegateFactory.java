/*
 * Adapts the module's provider method to a Dagger Factory of IRoomTagViewModelDelegate. get()
 * resolves all three dependency providers on every call and passes them to the module, so each
 * get() asks the module for a fresh delegate. The static provide method performs that call and
 * adds a null check, letting generated components call it directly without a factory instance.
 */
package com.calverex.smart.scene.business.roomtag;

import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory implements Factory<IRoomTagViewModelDelegate> {
   /**
    * The module instance whose provideRoomTagViewModelDelegate method does the actual
    * construction.
    */
   private final DefaultRoomTagViewModelDelegateModule module;

   private final Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider;

   private final Provider<RefreshFamilyAllRoomTags> refreshAllRoomsTagsProvider;

   /**
    * Supplies the CoroutineScope handed to the delegate.
    */
   private final Provider<CoroutineScope> applicationScopeProvider;

   /**
    * Private; instances come only from create().
    */
   private DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory(
       DefaultRoomTagViewModelDelegateModule module,
       Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider,
       Provider<RefreshFamilyAllRoomTags> refreshAllRoomsTagsProvider,
       Provider<CoroutineScope> applicationScopeProvider) {
     this.module = module;
     this.loadFamilyAllRoomTagsProvider = loadFamilyAllRoomTagsProvider;
     this.refreshAllRoomsTagsProvider = refreshAllRoomsTagsProvider;
     this.applicationScopeProvider = applicationScopeProvider;
   }

   @Override
  public IRoomTagViewModelDelegate get() {
   // No caching: two get() calls trigger two module calls and two provider lookups each.
   return provideRoomTagViewModelDelegate(module, loadFamilyAllRoomTagsProvider.get(), refreshAllRoomsTagsProvider.get(), applicationScopeProvider.get());
  }

   public static DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory create(
      DefaultRoomTagViewModelDelegateModule module,
      Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider,
      Provider<RefreshFamilyAllRoomTags> refreshAllRoomsTagsProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
   // Stores the providers without calling them, so no dependency is resolved until get().
   return new DefaultRoomTagViewModelDelegateModule_ProvideRoomTagViewModelDelegateFactory(module, loadFamilyAllRoomTagsProvider, refreshAllRoomsTagsProvider, applicationScopeProvider);
   }

   public static IRoomTagViewModelDelegate provideRoomTagViewModelDelegate(
      DefaultRoomTagViewModelDelegateModule instance, LoadFamilyAllRoomTags loadFamilyAllRoomTags,
      RefreshFamilyAllRoomTags refreshAllRoomsTags, CoroutineScope applicationScope) {
   IRoomTagViewModelDelegate delegate = instance.provideRoomTagViewModelDelegate(loadFamilyAllRoomTags, refreshAllRoomsTags, applicationScope);
   // Throws if the module method returned null, so a null never escapes into the graph.
   Preconditions.checkNotNullFromProvides(delegate);
   return delegate;
  }
}
