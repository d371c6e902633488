package com.calverex.smart.activator.search.result.ui.fragment

import android.content.Intent

/** An activity result the host activity hands on to the search result list. */
data class ActivityResultBean(val requestCode: Int?, val resultCode: Int?, val data: Intent?)
