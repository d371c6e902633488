package com.calverex.smart.scene.core.domain

import androidx.lifecycle.MediatorLiveData
import com.calverex.smart.scene.model.result.Result

/** A use case that publishes its results to [result], which callers [observe]. */
abstract class MediatorUseCase<in P, R> {
    protected val result = MediatorLiveData<Result<R>>()

    open fun observe(): MediatorLiveData<Result<R>> = result

    abstract fun execute(parameters: P)
}
