// Stand-in for the maker's framework logger interface (the members its implementers override).
package com.calverex.smart.api.logger;

public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);
}
