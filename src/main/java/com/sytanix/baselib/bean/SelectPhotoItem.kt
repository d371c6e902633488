/*
 * A photo option whose Judgable check just returns its judgeValue flag.
 */
package com.sytanix.baselib.bean

import com.sytanix.baselib.interf.Judgable

data class SelectPhotoItem(
    val icon: Int,
    var content: String ,
    override var judgeValue: Boolean = false,
) :Judgable {
  /**
   * Declared in the body, so equals, hashCode, toString and copy ignore it.
   */
  var content2:String = ""
  override fun judge(): Boolean {
    return judgeValue
  }
}
