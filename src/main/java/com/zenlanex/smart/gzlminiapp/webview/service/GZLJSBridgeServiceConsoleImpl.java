/*
 * Implements JS console calls by joining their arguments into one string and writing it to the app
 * log at a matching level. group and groupEnd switch the tag used for those entries.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBridgeConsole;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

@Keep
public class GZLJSBridgeServiceConsoleImpl implements IServiceJSBridgeConsole {

    private final String TAG = "JSV8";
    /**
     * Set by group and cleared by groupEnd, with no stack. So group("a"), group("b"), groupEnd()
     * leaves no tag, and logging falls back to "JSV8".
     */
    private String newTag;

    /**
     * Joins the arguments with ", ", so ("a", 1, null) gives "a, 1, null". A null array gives an
     * empty string, and prefix adds four leading spaces.
     */
    private static String getPrintStr(boolean prefix, Object... e) {
        final StringBuilder logLine = new StringBuilder();
        if (prefix) {
            logLine.append("    ");
        }
        if (e != null) {
            for (int i = 0, l = e.length; i < l; i++) {
                logLine.append(e[i]);
                if (i != e.length - 1) {
                    logLine.append(", ");
                }
            }
        }
        String logStr = logLine.toString();
        return logStr;
    }

    @Override
    public void log(Object... e) {
        GZLLog.logVerbose(getTag(), GZLJSBridgeServiceConsoleImpl.getPrintStr(false, e));
    }

    @Override
    public void info(Object... e) {
        // info logs at verbose level, the same as log.
        GZLLog.logVerbose(getTag(), GZLJSBridgeServiceConsoleImpl.getPrintStr(false, e));
    }

    private String getTag() {
        if (TextUtils.isEmpty(newTag)) {
            return TAG;
        } else {
            return newTag;
        }
    }

    @Override
    public void warn(Object... e) {
        GZLLog.logWarn(getTag(), GZLJSBridgeServiceConsoleImpl.getPrintStr(false, e));
    }

    @Override
    public void debug(Object... e) {
        GZLLog.logDebug(getTag(), GZLJSBridgeServiceConsoleImpl.getPrintStr(false, e));
    }

    @Override
    public void error(Object... e) {
        GZLLog.logError(getTag(), GZLJSBridgeServiceConsoleImpl.getPrintStr(false, e), null);
    }

    @Override
    public void group(String tag) {
        newTag = tag;
    }

    @Override
    public void groupEnd() {
        newTag = null;
    }

}
