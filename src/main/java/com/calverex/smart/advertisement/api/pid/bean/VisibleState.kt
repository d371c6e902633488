/*
 * Three visibility scopes (all, configured PIDs, configured users), each with an integer code.
 */
package com.calverex.smart.advertisement.api.pid.bean

/**
 * 全量PID用户可见（ALL）
 * 配置PID用户可见（ASSIGN_PID）
 * 配置用户可见（ASSIGN_USER）
 */
enum class VisibleState(val value: Int) {
    ALL(0),
    ASSIGN_PID(1),
    ASSIGN_USER(2),
}
