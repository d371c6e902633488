package com.cyrifen.smart.miniappclient

import com.cyrifen.smart.miniappclient.api.IThingMiniDevelopClient

class _ThingMiniDevelopClient : IThingMiniDevelopClient{

    companion object{


        @JvmField
        @Volatile
        var instance:_ThingMiniDevelopClient? = null
    }

}
