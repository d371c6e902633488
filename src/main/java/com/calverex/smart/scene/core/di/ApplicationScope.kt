package com.calverex.smart.scene.core.di

import javax.inject.Qualifier

/** Marks the coroutine scope that lives as long as the application. */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class ApplicationScope
