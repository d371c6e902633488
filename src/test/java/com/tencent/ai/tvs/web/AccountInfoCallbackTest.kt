/*
 * Checks that AccountInfoCallback's success and error handlers both return without throwing.
 */
package com.tencent.ai.tvs.web

import com.tencent.ai.tvs.core.account.TVSAccountInfo
import org.junit.Test

class AccountInfoCallbackTest {
    @Test
    fun anAnswerOrAnErrorIsTakenWithoutThrowing() {
        AccountInfoCallback().onSuccess(TVSAccountInfo())
        AccountInfoCallback().onError(-1)
    }
}
