/*
 * Decides whether a URL may use the JS bridge: it must be non-empty and parse with scheme exactly
 * "https", compared case-sensitively, and its host must get true for both flags that UrlMatchUtils
 * returns against the current whitelist. Any exception during parsing or matching yields false.
 */
package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

public final class JsbSecurityUtils {

    private JsbSecurityUtils() {
    }

    /**
     * @param url JSBridge 目标 URL
     * @return https 且白名单校验通过返回 true，否则 false
     */
    public static boolean isJsbAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (!"https".equals(uri.getScheme())) {
                return false;
            }
            String host = uri.getHost();
            Pair<Boolean, Boolean> match = UrlMatchUtils.match(
                    WhiteListDataManageUtils.getCurrentWhiteListData(),
                    host);
            return match.first && match.second;
        } catch (Exception ignore) {
            return false;
        }
    }
}
