// Stand-in for the maker's framework tab API: a page that may take the back press before its host.
package com.calverex.smart.api.tab;

public interface BackPressObserver {
    /** True when the page handled the press. */
    boolean onBackPressed();
}
