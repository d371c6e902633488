// Stand-in for the maker's page tracking API: takes the parameters a page reports late.
package com.calverex.smart.auto.page.track.api;

import java.util.Map;

public interface AutoPageParamsCallback {
    void syncParams(Map params);
}
