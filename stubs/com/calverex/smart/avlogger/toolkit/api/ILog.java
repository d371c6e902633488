// Stand-in for the maker's audio/video toolkit API: the log the toolkit writes to.
package com.calverex.smart.avlogger.toolkit.api;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}
