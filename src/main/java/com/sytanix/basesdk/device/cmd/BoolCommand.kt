/*
 * Pairs a command code with a boolean value, one kind of Command.
 */
package com.sytanix.basesdk.device.cmd

data class BoolCommand(val code : String, val value : Boolean) : Command()
