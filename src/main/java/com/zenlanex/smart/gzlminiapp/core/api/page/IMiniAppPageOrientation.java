package com.zenlanex.smart.gzlminiapp.core.api.page;

/**
 * A page host that can switch its orientation ("portrait", "landscape", "auto").
 */
public interface IMiniAppPageOrientation {
    void setPageOrientation(String orientation);
}
