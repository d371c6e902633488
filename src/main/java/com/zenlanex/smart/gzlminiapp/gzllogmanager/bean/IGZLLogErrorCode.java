package com.zenlanex.smart.gzlminiapp.gzllogmanager.bean;

/**
 * A log code: its six-digit code, level, module, message and whether it is also reported as an
 * event.
 */
public interface IGZLLogErrorCode {
    String getCode();

    boolean getEvent();

    String getLevel();

    String getModule();

    String getMsg();
}
