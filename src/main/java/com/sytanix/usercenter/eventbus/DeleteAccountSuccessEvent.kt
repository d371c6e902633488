/*
 * Empty marker class with no data or behavior.
 */
package com.sytanix.usercenter.eventbus

class DeleteAccountSuccessEvent
