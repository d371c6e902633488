/*
 * Defines the error codes reported for push failures, each pairing a six-digit code string with a
 * short message. PushUtil, for example, sends ERROR_CODE_110014's code to PushExceptionStatHelper
 * when the "p" parameter fails to parse. Several messages repeat: 110012 and 110013 share one, and
 * 110015 to 110021 share another. Only the code string tells those entries apart.
 */
package com.calverex.smart.pushcenter.error;

public enum PushErrorCodeEnum {

    ERROR_CODE_110001("110001", "decode exception"),
    ERROR_CODE_110002("110002", "PushUtil parseMessage exception"),
    ERROR_CODE_110003("110003", "JSON Exception"),
    ERROR_CODE_110004("110004", "FirebaseInstanceId deleteInstanceId exception"),
    ERROR_CODE_110005("110005", "getJsonObject"),
    ERROR_CODE_110006("110006", "huaweiPushUtil parseMessage"),
    ERROR_CODE_110007("110007", "huawei getToken exception"),
    ERROR_CODE_110008("110008", "PushAlarmActivity playMedia exception"),
    ERROR_CODE_110009("110009", "parse sound exception"),
    ERROR_CODE_110010("110010", "ifMsgExist exception"),
    ERROR_CODE_110011("110011", "thingPopWindow.show exception"),
    ERROR_CODE_110012("110012", "Long.parseLong exception"),
    ERROR_CODE_110013("110013", "Long.parseLong exception"),
    ERROR_CODE_110014("110014", "JSON.parseObject exception"),
    ERROR_CODE_110015("110015", "parse sound exception"),
    ERROR_CODE_110016("110016", "parse sound exception"),
    ERROR_CODE_110017("110017", "parse sound exception"),
    ERROR_CODE_110018("110018", "parse sound exception"),
    ERROR_CODE_110019("110019", "parse sound exception"),
    ERROR_CODE_110020("110020", "parse sound exception"),
    ERROR_CODE_110021("110021", "parse sound exception"),
    ERROR_CODE_110022("110022", "fcm token register failed"),
    ERROR_CODE_110023("110023", "fcm token register success, but token is null"),
    ERROR_CODE_110024("110024", "xiaomi token register failed"),
    ERROR_CODE_110025("110025", "vivo turnon push failed"),
    ERROR_CODE_110026("110026", "vivo setAlias failed"),
    ERROR_CODE_110027("110027", "oppo turnon push failed"),
    ERROR_CODE_110028("110028", "honor token register failed"),
    ERROR_CODE_110029("110029", "honorPushUtil parseMessage");


    private String errorCode;
    private String errorMessage;

    /**
     * Values are stored through the public setters rather than by direct assignment, so whatever a
     * setter does also runs once per constant when the enum class loads.
     */
    PushErrorCodeEnum(String errorCode, String errorMessage) {
        setErrorCode(errorCode);
        setErrorMessage(errorMessage);
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Each constant is a single instance for the whole process, so a call here changes the code
     * that every later caller of getErrorCode sees for that constant.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // ERROR_CODE_110001, for example, prints as ErrorCode{errorCode='110001',
        // errorMessage='decode exception'}.
        return "ErrorCode{errorCode='" + this.errorCode + '\'' +
                ", errorMessage='" + this.errorMessage + '\'' +
                '}';
    }
}
