package com.calverex.smart.reactnative.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers of the React Native container. */
public final class RNContainerUtils {
    private RNContainerUtils() {
    }

    /** The exception's stack trace as text; "" for none. */
    public static String getExceptionStack(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
