// Stand-in for the maker's web container API: decides which pages may use the JS bridge.
package com.calverex.smart.webcontainer_api;

public interface JsBridgeWhitelistChecker {
}
