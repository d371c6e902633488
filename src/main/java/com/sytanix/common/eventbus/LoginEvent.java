/*
 * Carries the user name of a successful login as an event payload.
 */
package com.sytanix.common.eventbus;

/**
 * @ Description: 登录成功后发送的事件
 */
public class LoginEvent {
    public String userName;

    public LoginEvent(String userName) {
        this.userName = userName;
    }
}
