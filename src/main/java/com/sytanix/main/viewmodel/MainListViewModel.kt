package com.sytanix.main.viewmodel

import com.sytanix.common.viewmodel.CommonListViewModel

/** The view model of the main module's list screens (the app config list). */
class MainListViewModel : CommonListViewModel()
