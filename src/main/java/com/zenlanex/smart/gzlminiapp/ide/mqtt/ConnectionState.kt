package com.zenlanex.smart.gzlminiapp.ide.mqtt

/**
 * Lifecycle states of the connection. The enum itself enforces no order between them.
 */
enum class ConnectionState {
    CONNECTING,     // 正在连接
    CONNECTED,      // 已连接
    RECONNECTING,   // 重连中
    FAILED,         // 连接失败
    CLOSED,         // 已关闭
}
