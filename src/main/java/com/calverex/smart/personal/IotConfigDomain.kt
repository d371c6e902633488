package com.calverex.smart.personal

import com.calverex.smart.home.sdk.ThingHomeSdk

/** The address the user center config's relative icon paths are read under: the account's image domain. */
internal fun getIotConfigDomain(): String? = ThingHomeSdk.getUserInstance().user?.domain?.thingImagesUrl
