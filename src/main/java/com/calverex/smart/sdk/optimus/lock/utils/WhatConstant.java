/*
 * Defines fourteen int constants, 0 to 13, one per lock operation. They cover connecting,
 * unlocking, manual and remote lock or unlock, temporary passwords, unlock-method changes, member
 * time updates and member removal. Each value is distinct, so a single int identifies the
 * operation.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

public interface WhatConstant {
    /**
     * 连接门锁
     */
    int CONNECT = 0;


    /**
     * 开门
     */
    int UN_LOCK = 1;
    /**
     * 手动模式
     */
    int MANUAL = 2;
    /**
     * 远程关锁
     */
    int REMOTE_LOCK = 3;
    /**
     * 远程开锁
     */
    int REMOTE_UN_LOCK = 4;

    /**
     * 创建临时密码（发送临时密码到门锁）
     */
    int PASSCODE_ONLINE_CREATE = 5;

    /**
     * 修改临时密码
     */
    int PASSCODE_ONLINE_UPDATE = 6;
    /**
     * 删除临时密码
     */
    int PASSCODE_ONLINE_DELETE = 7;

    /**
     * 添加开锁方式
     */
    int OP_MODE_ADD = 8;
    /**
     * 删除开锁方式
     */
    int OP_MODE_REMOVE = 9;
    /**
     * 取消添加开锁方式
     */
    int OP_MODE_CANCEL = 10;
    /**
     * 更新开锁方式
     */
    int OP_MODE_UPDATE = 11;
    /**
     * 更新成员时效
     */
    int MEMBER_TIME_UPDATE = 12;
    /**
     * 删除成员
     */
    int MEMBER_REMOVE = 13;
}
