/*
 * Resolves a color string through GZLColorUtil.resolveColor, with an empty first argument and
 * opaque black, #FF000000, as the third argument.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService")
public class MiniAppUtilServiceImpl extends AbsMiniAppUtilService {
    @Override
    public final String transform(String input) {
        return GZLColorUtil.resolveColor("", input, "#FF000000");
    }
}
