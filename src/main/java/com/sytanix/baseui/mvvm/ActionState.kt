/*
 * Mutable snapshot of an action: its status, error code, error message and a CallControl, starting
 * as loading with the success code and message.
 */
package com.sytanix.baseui.mvvm

import com.sytanix.baselib.bean.CallControl
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baseui.mvvm.base.BaseViewModel

class ActionState {
    var actionStatus = BaseViewModel.ActionStatus.SHOWLOADING// 状态
    var errorCode = ErrorStatus.SUCCESS // 错误  码
    var errorMessage = ErrorStatus.SUCCESS_MSG // 错误
    var callControl = CallControl("")// 数据传输
}
