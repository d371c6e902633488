package com.sytanix.baselib.bluethooth

/**
 * 连接选项
 */
class ConnectOptions
