package com.calverex.smart.personal.logout.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** The service that signs the account out; the settings list's logout row calls it once confirmed. */
abstract class AbsLogoutService : MicroService() {
    abstract fun logout(context: Context)
}
