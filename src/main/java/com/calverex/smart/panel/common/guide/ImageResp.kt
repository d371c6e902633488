/*
 * One guide image entry: its address plus click and web targets.
 */
package com.calverex.smart.panel.common.guide

import androidx.annotation.Keep

@Keep
data class ImageResp(
   val imageUrl : String?,
   val clickUrl : String?,
   val h5Url : String?
)
