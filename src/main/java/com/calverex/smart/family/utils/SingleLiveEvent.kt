package com.calverex.smart.family.utils

/** The room screens name the family module's one-shot live event under this package. */
typealias SingleLiveEvent<T> = com.calverex.smart.family.main.model.SingleLiveEvent<T>
