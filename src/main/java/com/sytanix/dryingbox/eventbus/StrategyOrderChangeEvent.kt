package com.sytanix.dryingbox.eventbus

/**
 * 策略顺序变化
 */
class StrategyOrderChangeEvent
