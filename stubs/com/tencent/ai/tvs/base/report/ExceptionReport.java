// Stand-in for the voice assistant SDK's reporting: an error code with its detail.
package com.tencent.ai.tvs.base.report;

public class ExceptionReport {
    public final int code;
    public final String message;

    public ExceptionReport(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
