// Stand-in for the maker's framework: rewrites a route request before it is opened.
package com.calverex.smart.api.router;

public interface RouterInterceptor {
    UrlBuilder intercept(UrlBuilder builder);
}
