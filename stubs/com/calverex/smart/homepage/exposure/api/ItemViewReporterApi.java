// Stand-in for the maker's home page exposure reporter: counts which list items were seen.
package com.calverex.smart.homepage.exposure.api;

public interface ItemViewReporterApi {
    void onResume();

    void release();
}
