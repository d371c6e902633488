/*
 * An unchecked RuntimeException that carries only a message.
 */
package com.calverex.smart.theme.config.exception

class UnsupportedConfigException(message: String) : RuntimeException(message)
