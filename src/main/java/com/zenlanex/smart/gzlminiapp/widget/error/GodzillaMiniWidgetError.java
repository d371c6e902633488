/*
 * Widget result codes: success, a JS script error, a failed remote execution, or termination.
 */
package com.zenlanex.smart.gzlminiapp.widget.error;

/**
 * Widget 错误码定义
 */
public class GodzillaMiniWidgetError {

    public enum WidgetErrorType {
        SUCCESS,
        /**
         * Js脚本错误
         */
        ERROR_JS,
        /**
         * 远程执行失败
         */
        ERROR_REMOTE_FAIL,
        /**
         * 执行终止
         */
        ERROR_TERMINATE
    }
}
