/*
 * Lets an implementation decide which action type strings are list actions.
 */
package com.sytanix.baselib.autoservice

interface SdkInterface {
    /**
     * 根据actionType判断是否为ListAction
     */
    fun isListAction(actionType: String) :Boolean
}
