/*
 * Empty event class whose instances carry no data of their own.
 */
package com.sytanix.baseui.listener

class FinishEvent
