// Stand-in for the maker's hybrid web container: the mark of a page host that watches the
// activities a web page starts (the container here starts none).
package com.calverex.smart.jsbridge.base;

public interface ActivityLaunchInterceptor {
}
