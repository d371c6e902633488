// Stand-in for the maker's homepage framework event handler: told of a named event with a bundle
// or with any object; returns whether the event goes on to the next handler.
package com.calverex.smart.homepage.api

import android.os.Bundle

interface EventHandlerEx {
    fun handle(param: Bundle?): Boolean

    fun handleEx(param: Any?): Boolean
}
