package com.calverex.smart.dpcore.view

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Pairs a page's app bar with the view holding its pager, for the slide event manager. Nothing
 * in the app reads it back yet; it only ties the two views together.
 */
class DistanceChecker(val appBarLayout: AppBarLayout, val page: View)
