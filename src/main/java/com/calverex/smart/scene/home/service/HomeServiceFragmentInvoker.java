/*
 * A no-argument function that, by the id fixed at construction, asks HomeServiceImpl for a
 * view-model factory, store or creation extras for one fragment.
 */
package com.calverex.smart.scene.home.service;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class HomeServiceFragmentInvoker implements Function0 {
    public final int id;
    public final Fragment fragment;

    public HomeServiceFragmentInvoker(Fragment fragment, int i) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Any id other than 0 or 1 yields the creation extras.
        switch (this.id) {
            case 0:
                return HomeServiceImpl.viewModelFactoryProducer(this.fragment);
            case 1:
                return HomeServiceImpl.viewModelStoreProducer(this.fragment);
            default:
                return HomeServiceImpl.creationExtrasProducer(this.fragment);
        }
    }
}
