package com.tuya.smart.android.demo.camera.utils

import com.facebook.imagepipeline.core.ExecutorSupplier
import com.calverex.smart.android.common.task.ThingExecutor
import java.util.concurrent.Executor

/** Supplies the shared ThingExecutor service for every Fresco task type. */
class ThingExecutorSupplier : ExecutorSupplier {
    /**
     * Every method reads the same property, so decode, storage and thumbnail work are not
     * separated from background work. The lookup runs again on each call, and nothing is cached
     * here.
     */
    override fun forBackgroundTasks(): Executor = ThingExecutor.getInstance().thingExecutorService

    override fun forDecode(): Executor = ThingExecutor.getInstance().thingExecutorService

    override fun forLightweightBackgroundTasks(): Executor = ThingExecutor.getInstance().thingExecutorService

    override fun forLocalStorageRead(): Executor = ThingExecutor.getInstance().thingExecutorService

    override fun forLocalStorageWrite(): Executor = ThingExecutor.getInstance().thingExecutorService

    override fun forThumbnailProducer(): Executor = ThingExecutor.getInstance().thingExecutorService
}
