// Stand-in for the maker's MVP base: the outcome of a check, success unless an error is given.
package com.calverex.smart.android.mvp.bean;

public class Result {
    public String errorCode;
    public String error;
    public Object obj;

    public Result() {
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public boolean isSuccess() {
        return errorCode == null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
