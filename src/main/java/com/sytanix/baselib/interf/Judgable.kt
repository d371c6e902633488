/*
 * Contract pairing a judge() method returning Boolean with a mutable judgeValue property.
 */
package com.sytanix.baselib.interf

interface Judgable {

    fun judge(): Boolean
    var judgeValue: Boolean
}
