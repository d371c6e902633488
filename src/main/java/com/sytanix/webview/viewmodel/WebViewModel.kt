package com.sytanix.webview.viewmodel

import com.sytanix.common.viewmodel.CommonViewModel

/**
 * The web view screen's view model: the page itself makes no requests through it.
 */
class WebViewModel : CommonViewModel()
