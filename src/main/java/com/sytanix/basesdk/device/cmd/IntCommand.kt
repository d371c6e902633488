/*
 * Pairs a command code with an integer value, one kind of Command.
 */
package com.sytanix.basesdk.device.cmd

data class IntCommand(val code : String, val value : Int) : Command()
