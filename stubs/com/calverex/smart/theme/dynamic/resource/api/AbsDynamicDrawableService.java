// Stand-in for the maker's dynamic-resource API: a theme pack that swaps the app's drawables.
// No theme pack is in this build, so none is registered.
package com.calverex.smart.theme.dynamic.resource.api;

import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDynamicDrawableService extends MicroService {
    public abstract boolean isNeedSwap(int resId);

    public abstract Drawable swapRes2Drawable(int resId);

    /** The URI of the drawable that stands in for resId, or null when none does. */
    public abstract android.net.Uri swapRes2Uri(int resId);
}
