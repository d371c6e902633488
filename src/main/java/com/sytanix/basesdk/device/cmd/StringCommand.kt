/*
 * Pairs a command code with a string value, one kind of Command.
 */
package com.sytanix.basesdk.device.cmd

data class StringCommand(val code : String, val value : String) : Command()
