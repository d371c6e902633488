package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** A navigation bar colour animation: its curve and its length in milliseconds. */
class AnimPropObject(val timingFunc: TimingFunc, val duration: Double)
