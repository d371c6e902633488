package com.sytanix.baselib

/**
 * <p>
 * 应用从后台切到前台
 */
class AppBack2FrontEvent
