/*
 * Row model for the photo source list; judge() just reports the judgeValue flag.
 */
package com.sytanix.pictaker.bean

import com.sytanix.baselib.interf.Judgable

data class SelectPhotoItem(
    val icon: Int,
    var content: String,
    override var judgeValue: Boolean = false
) : Judgable{
    //二级标题
    var content2: String = ""

    override fun judge(): Boolean = judgeValue
}
