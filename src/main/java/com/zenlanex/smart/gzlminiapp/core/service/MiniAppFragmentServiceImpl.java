/*
 * Keeps a fragment cache map and empties it on destroy, after the base class's own destroy has
 * run.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService")
public class MiniAppFragmentServiceImpl extends AbsMiniAppFragmentService {
    public final HashMap fragmentCache = new HashMap();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.fragmentCache.clear();
    }
}
