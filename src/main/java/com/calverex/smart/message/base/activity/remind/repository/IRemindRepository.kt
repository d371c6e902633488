package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

/** The rows of a remind page (its switch and its repeat interval) for one kind of alarm push. */
interface IRemindRepository {
    fun getRemindList(minute: Int, pushType: PushType): List<MenuBean>
}
