package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The console object a mini app's logic layer writes to; its methods are registered on the JS
 * engine under the same names (GZLJSBridgeService.getConsoleInfo).
 */
public interface IServiceJSBridgeConsole {

    void log(Object... e);

    void info(Object... e);

    void warn(Object... e);

    void debug(Object... e);

    void error(Object... e);

    void group(String tag);

    void groupEnd();
}
