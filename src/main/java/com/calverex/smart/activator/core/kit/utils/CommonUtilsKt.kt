package com.calverex.smart.activator.core.kit.utils

/**
 * 转小写，移除冒号
 */
fun String.lowAndRemoveColon(): String = this.replace(":", "").lowercase()
