/*
 * Supplies JS source by reading the file at basePath + fileName as a string each time providerJS
 * is called.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;

import java.util.HashMap;

public final class MiniAppJSProvider implements IJSProvider {
    public final String basePath;
    public final String fileName;

    public MiniAppJSProvider(String basePath, String fileName) {
        this.basePath = basePath;
        this.fileName = fileName;
    }

    @Override
    public final String providerJS() {
        HashMap loadStates = GZLMiniAppPackage.scriptLoadStates;
        // Plain concatenation adds no separator: "pkg/" and "main.js" give "pkg/main.js", but
        // "pkg" and "main.js" give "pkgmain.js".
        String jsPath = basePath + fileName;
        return GZLFileUtils.readFileAsString(jsPath);
    }
}
