/*
 * Abstract base that is a MicroService and must also supply the login API factories of
 * IThingLoginApiGroup; NAME holds the class's fully qualified name as a string.
 */
package com.calverex.smart.login.skt.api.service

import com.calverex.smart.api.service.MicroService

abstract class ISktLoginApiService : MicroService(), IThingLoginApiGroup {

    companion object{
        const val NAME = "com.calverex.smart.login.skt.api.service.ISktLoginApiService"
    }
}
