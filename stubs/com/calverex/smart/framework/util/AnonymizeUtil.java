// Stand-in for the maker's framework log anonymizer check on a route; nothing to check here.
package com.calverex.smart.framework.util;

import com.calverex.smart.api.router.UrlBuilder;

public final class AnonymizeUtil {
    private AnonymizeUtil() {
    }

    public static void anonymizeCheck(UrlBuilder builder) {
    }
}
