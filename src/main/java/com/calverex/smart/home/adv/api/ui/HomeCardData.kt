package com.calverex.smart.home.adv.api.ui

/** One card of the home page's card list. */
open class HomeCardData
