/*
 * Logging helpers that put "panelTab-" in front of the tag and pass it to the matching L method,
 * so a tag of "Foo" logs as "panelTab-Foo".
 */
package com.calverex.smart.paneltab.utils

import com.calverex.smart.android.common.utils.L

private const val PREFIX_TAG = "panelTab-"

fun panelD(tag: String, msg: String){
    val newTag = PREFIX_TAG+tag
    L.d(newTag, msg)
}

fun panelE(tag: String, msg: String){
    val newTag = PREFIX_TAG+tag
    L.e(newTag, msg)
}

fun panelI(tag: String, msg: String){
    val newTag = PREFIX_TAG+tag
    L.i(newTag, msg)
}

fun panelW(tag: String, msg: String){
    val newTag = PREFIX_TAG+tag
    L.w(newTag, msg)
}
