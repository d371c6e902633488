// Stand-in for the maker's UI kit ApiFacade: picks a component's implementation. The kit would
// take a remote (configured) implementation when one is set up for the component; none is here,
// so the value is always the native one, built by the second creator (with the style number where
// that creator takes one).
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import kotlin.reflect.KClass

class ApiFacade<T : Any> private constructor(private val create: () -> T) {

    constructor(
        context: Context,
        cmpSpecificNo: Int?,
        api: KClass<T>,
        remoteCreator: (Context, AttributeSet?, Int) -> Any,
        nativeCreator: (Context, AttributeSet?, Int) -> Any
    ) : this({ api.javaObjectType.cast(nativeCreator(context, null, 0)) })

    constructor(
        context: Context,
        cmpSpecificNo: Int?,
        api: KClass<T>,
        nativeCreator: (Context, AttributeSet?, Int) -> Any?,
        nativeCreatorV1: (Context, AttributeSet?, Int, Int?) -> Any?
    ) : this({ api.javaObjectType.cast(nativeCreatorV1(context, null, 0, cmpSpecificNo)) })

    /** The chosen implementation, built on first read. */
    val value: T by lazy { create() }
}
