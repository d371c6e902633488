package com.calverex.smart.cmccsso.api

import com.calverex.smart.cmccsso.bean.PhoneInfoBean

/**
 * 获取手机号结果回调
 *
 * */
interface CmccGetPhoneInfoListener {
    /**
     *
     * @param resultStatus true-->成功
     * @param resultBrean 获取结果
     */
    fun onGetPhoneInfoComplete(resultStatus: Boolean, resultBrean: PhoneInfoBean?)
}
