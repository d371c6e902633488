package com.cyrifen.smart.miniappclient

import com.cyrifen.smart.miniappclient.api.IThingMiniDevelopClient

class _ThingMiniDevelopClient : IThingMiniDevelopClient{

    companion object{

        /**
         * The lock the app's start holds while it creates the one instance.
         */
        @JvmField
        val a = Any()

        @JvmField
        @Volatile
        var instance:_ThingMiniDevelopClient? = null

        /**
         * The name the app's start reads and sets the instance under.
         */
        var b: _ThingMiniDevelopClient?
            get() = instance
            set(value) { instance = value }
    }

}
