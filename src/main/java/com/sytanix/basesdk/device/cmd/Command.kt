/*
 * Empty serializable base type that the typed command classes in this package extend.
 */
package com.sytanix.basesdk.device.cmd

import java.io.Serializable

open class Command : Serializable {
}
