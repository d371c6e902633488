package com.calverex.smart.homepage.mask.api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority

/** The guide mask's two sides: the page that offers anchors to point at, and who shows the mask. */
interface MaskContract {
    interface Presenter

    interface View<P : Presenter> {
        fun setPresenter(presenter: P?)

        fun context(): Context

        fun activity(): Activity?

        fun fragment(): Fragment

        fun onGuideClicked(clickedView: android.view.View)

        fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer)

        /** The views to point at, each with the guide built for it and its order. */
        fun anchorViewMap(): MutableMap<GuideView.Builder, Priority>
    }
}
