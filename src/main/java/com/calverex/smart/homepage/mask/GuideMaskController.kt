package com.calverex.smart.homepage.mask

/** A sequence of guide mask pages: pages join with their priority, then show one after another. */
interface GuideMaskController {
    fun join(priority: Priority, maskView: GuideView): GuideMaskController
    fun start()
    fun stop()
}
