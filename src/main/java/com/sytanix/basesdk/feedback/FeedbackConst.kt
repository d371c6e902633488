/*
 * Holds the path of the paged feedback fetch endpoint.
 */
package com.sytanix.basesdk.feedback

/**
 * @Description: 反馈
 */
class FeedbackConst {
    companion object{

        /**
         * 获取所有的反馈数据
         */
        const val GET_FEEDBACK = "/api/v1/feedback/page/get"
    }
}
