package com.calverex.smart.google.home.api

/** The status of a [GHAPermissionsResult]; no caller names one yet. */
enum class GHAPermissionsResultStatus
