/*
 * Settings for one action type. By default there is no delay, loading is shown and then dismissed
 * on both success and error, and an error toast is shown.
 */
package com.sytanix.baselib.bean

/**
 * 控制是否有等待框、等待框何时消失、是否显示错误提示
 */
class CallControl(actionType:String) {
    var actionType:String = actionType
    var delayMills:Long = 0
    var isShowLoading :Boolean = true
    var isSuccessDismissLoading :Boolean = true
    var isErrorDismissLoading :Boolean = true
    var isShowErrorToast :Boolean = true
}
