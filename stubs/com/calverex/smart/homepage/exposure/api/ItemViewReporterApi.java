// Stand-in for the maker's home page exposure reporter: counts which list items were seen.
package com.calverex.smart.homepage.exposure.api;

public interface ItemViewReporterApi {
    void onResume();

    void release();

    /** How often an item has been reported as seen. */
    int getDataExposedCount(String key);

    /** Marks an item as seen. */
    void exposedKeyData(String key);

    /** Forgets every item seen so far. */
    void reset();

    long getResumeInterval();

    void setResumeInterval(long interval);

    long getTouchInterval();

    void setTouchInterval(long interval);

    void setOnExposeCallback(OnExposeCallback callback);
}
