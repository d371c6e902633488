package com.calverex.smart.cmccsso.api

import com.calverex.smart.cmccsso.bean.LoginAuthBean

/**
 *
 * 移动一键登录: 获取 token 相关的回调接口
 *
 * */
interface CmccGetTokenListener {
    /**
     * 拉起登录授权页
     * @param resultStatus true-> 拉起成功
     * @param resultCode 拉起结果码
     */
    fun onLoginPageInComplete(resultStatus: Boolean, resultCode: String)

    /**
     *
     * 获取token或者用户登录结果回调
     * @param resultStatus true--> 点击登录成功并获取token
     * @param resultBean 登录结果
     * */
    fun onGetTokenComplete(resultStatus: Boolean, resultBean: LoginAuthBean)

}
