package com.calverex.smart.common.ktx.mvi

/** A one-off effect a view model hands its screen (a loading mark, a toast), as opposed to state. */
interface IEffect
