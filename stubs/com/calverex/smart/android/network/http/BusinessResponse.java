// Stand-in for the maker's cloud SDK: the envelope of a cloud API answer.
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    private boolean success;
    public String errorCode;
    public String errorMsg;
    /** The server's time of the answer. */
    public long t;
    private String apiName;
    private Object result;

    public BusinessResponse() {
    }

    public BusinessResponse(String apiName, String errorCode, String errorMsg) {
        this.apiName = apiName;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getApiName() {
        return apiName;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    private boolean fromCache;

    /** Whether the answer came from the request cache rather than the cloud. */
    public boolean isFormCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
