// Stand-in for the maker's framework file provider: the folder (under a cache or pictures folder)
// where picked pictures are kept.
package com.calverex.stencil.provider;

public final class ThingGWDetailContentProvider {
    public static final String CACHE_HEADPIC_PATH = "/headpic";

    private ThingGWDetailContentProvider() {
    }
}
