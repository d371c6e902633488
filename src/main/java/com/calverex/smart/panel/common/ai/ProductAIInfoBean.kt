/*
 * A parcelable holder for AI assistant entry data: guide text, a float-entry flag, the float-entry
 * project and a list of available projects. Each field is written to and read from the Parcel in
 * the same order.
 */
package com.calverex.smart.panel.common.ai

import android.os.Parcelable
import androidx.annotation.Keep
import android.os.Parcel

@Keep
data class ProductAIInfoBean(
    val dropDownText: String? = null, // 引导文案
    val floatEnabled: Int = 0,
    val floatProject: ProductAIAgentInfoBean? = null, // 悬浮入口助手项目
    val projectList: List<ProductAIAgentInfoBean>? = null, // 可用助手项目列表
) : Parcelable {
    // Written out by hand: the build's Kotlin compiler runs without the Parcelize plugin.
    override fun describeContents() = 0

    /**
     * Fields must be written in exactly the order createFromParcel reads them. A null projectList
     * is written as a marker that createTypedArrayList reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dropDownText)
        dest.writeInt(floatEnabled)
        dest.writeParcelable(floatProject, flags)
        dest.writeTypedList(projectList)
    }

    companion object CREATOR : Parcelable.Creator<ProductAIInfoBean> {
        /**
         * The float project is read with the agent class's own class loader, so its concrete type
         * can be resolved.
         */
        override fun createFromParcel(source: Parcel): ProductAIInfoBean {
            return ProductAIInfoBean(
                source.readString(), source.readInt(),
                source.readParcelable(ProductAIAgentInfoBean::class.java.classLoader),
                source.createTypedArrayList(ProductAIAgentInfoBean.CREATOR)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ProductAIInfoBean>(size)
    }
}
