package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/**
 * Makes the timer list's use cases, a new one a call.
 */
object TimerUseCaseManager {
    fun <D : AlarmTimerBean> getNewTimerUseCase(
        repository: ITimerRepository<D>,
        callback: ITimerUseCase.ICallback?
    ): ITimerUseCase {
        return TimerUseCase(repository, callback)
    }
}
