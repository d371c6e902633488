// Stand-in for the maker's page tracking API: a page whose tracking parameters are known only
// after it opened; the tracker hands it the callback to report them to.
package com.calverex.smart.auto.page.track.api;

public interface AsyncPageParamsProvider {
    void setPageParamsCallback(AutoPageParamsCallback callback);
}
