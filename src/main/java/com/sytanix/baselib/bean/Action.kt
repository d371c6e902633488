/*
 * A contract for an action that carries mutable call settings and a numeric id.
 */
package com.sytanix.baselib.bean

interface Action {
    var callControl: CallControl
    var actionId: Long
}
