/*
 * Removes one named cookie from Android's WebView cookie store for a given domain. The domain
 * becomes an https URL, its cookie string is read from CookieManager, and each pair whose name
 * matches is overwritten with an already-expired empty value on every form of the domain from
 * getDomainSet. The store is then flushed, and any exception along the way is only logged.
 */
package com.calverex.smart.alexa.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.calverex.smart.android.common.utils.L;

import java.util.HashSet;

public class ClearDomainCookieUtils {
    public static void deleteCookiesForDomain(String domain, String cookieName) {
        if (domain == null || TextUtils.isEmpty(domain)) {
            L.e("avs-web-authorize", "deleteCookiesForDomain domain == null");
            return;
        }
        if (cookieName == null || TextUtils.isEmpty(cookieName)) {
            L.e("avs-web-authorize", "deleteCookiesForDomain cookieName == null");
            // An empty name matches no cookie below, so the call still reads, flushes and logs the
            // store but deletes nothing.
            cookieName = "";
        }

        CookieManager instance = CookieManager.getInstance();
        if (instance == null) {
            return;
        }
        if (!domain.startsWith("https"))
            domain = "https://" + domain;
        String cookiesGlob = instance.getCookie(domain);
        if (cookiesGlob != null) {
            try {
                L.e("avs-web-authorize", "deleteCookiesForDomain begin--- cookieGlob ===:" + cookiesGlob);
                String[] split = cookiesGlob.split(";");
                for (String cookie : split) {
                    // getCookie returns pairs such as "a=1; b=2", so each piece's name is trimmed
                    // before it is compared.
                    if (!cookieName.isEmpty() && cookie.split("=")[0].trim().equals(cookieName)) {
                        L.i("avs-web-authorize", "deleteCookiesForDomain contains cookieName and cookieTuple===:" + cookie);
                        String[] cookieTuple = cookie.split("=");
                        String cookieKey = cookieTuple[0];

                        HashSet<String> domainSet = getDomainSet(domain);
                        L.i("avs-web-authorize", "domainSet===:" + domainSet);
                        for (String d : domainSet) {
                            // A past Expires date makes the cookie manager drop the cookie. It is
                            // written for each domain form because a cookie set with a leading dot
                            // is stored apart from a host-only cookie of the same name.
                            instance.setCookie(d, cookieKey + "=; Expires=Wed, 31 Dec 2015 23:59:59 GMT");
                        }

                    }
                }
                // Writes the changed cookies to persistent storage before the result is logged.
                instance.flush();
                L.e("avs-web-authorize", "deleteCookiesForDomain end--- newCookieGlob ===:" + instance.getCookie(domain));
            } catch (Exception e) {
                L.e("avs-web-authorize", "deleteCookiesForDomain unknow Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private static HashSet<String> getDomainSet(String url) {
        HashSet<String> domainSet = new HashSet<>();
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        domainSet.add(host);
        domainSet.add("." + host);
        if (host != null && !TextUtils.isEmpty(host) && host.indexOf(".") != host.lastIndexOf(".")) {
            domainSet.add(host.substring(host.indexOf('.')));
        }
        return domainSet;
    }
}
