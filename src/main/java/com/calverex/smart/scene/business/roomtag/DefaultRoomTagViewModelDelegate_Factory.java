/*
 * Dagger Factory that builds a DefaultRoomTagViewModelDelegate straight from its constructor.
 * get() pulls one value from each of the three providers on every call, then passes them to
 * newInstance, which calls the constructor. No instance is cached here, so each get() yields a new
 * delegate.
 */
package com.calverex.smart.scene.business.roomtag;

import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags;
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultRoomTagViewModelDelegate_Factory implements Factory<DefaultRoomTagViewModelDelegate> {
   private final Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider;

   private final Provider<RefreshFamilyAllRoomTags> refreshAllRoomsTagsProvider;

   private final Provider<CoroutineScope> applicationScopeProvider;

   /**
    * Private; callers obtain a factory only through create().
    */
   private DefaultRoomTagViewModelDelegate_Factory(
       Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider,
       Provider<RefreshFamilyAllRoomTags> refreshAllRoomsTagsProvider,
       Provider<CoroutineScope> applicationScopeProvider) {
     this.loadFamilyAllRoomTagsProvider = loadFamilyAllRoomTagsProvider;
     this.refreshAllRoomsTagsProvider = refreshAllRoomsTagsProvider;
     this.applicationScopeProvider = applicationScopeProvider;
   }

   @Override
  public DefaultRoomTagViewModelDelegate get() {
   // Provider order matches the constructor: load tags, refresh tags, then scope.
   return newInstance(loadFamilyAllRoomTagsProvider.get(), refreshAllRoomsTagsProvider.get(), applicationScopeProvider.get());
  }

   public static DefaultRoomTagViewModelDelegate_Factory create(
      Provider<LoadFamilyAllRoomTags> loadFamilyAllRoomTagsProvider,
      Provider<RefreshFamilyAllRoomTags> refreshAllRoomsTagsProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
   // Only stores the providers; nothing is resolved until get().
   return new DefaultRoomTagViewModelDelegate_Factory(loadFamilyAllRoomTagsProvider, refreshAllRoomsTagsProvider, applicationScopeProvider);
   }

   /**
    * Lets code that already holds the three dependencies build the delegate without providers.
    */
   public static DefaultRoomTagViewModelDelegate newInstance(
      LoadFamilyAllRoomTags loadFamilyAllRoomTags, RefreshFamilyAllRoomTags refreshAllRoomsTags,
      CoroutineScope applicationScope) {
   return new DefaultRoomTagViewModelDelegate(loadFamilyAllRoomTags, refreshAllRoomsTags, applicationScope);
  }
}
