package com.calverex.smart.panel.common.ai

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ProductAIInfoBean(
    val dropDownText: String? = null, // 引导文案
    val floatEnabled: Int = 0,
    val floatProject: ProductAIAgentInfoBean? = null, // 悬浮入口助手项目
    val projectList: List<ProductAIAgentInfoBean>? = null, // 可用助手项目列表
) : Parcelable
