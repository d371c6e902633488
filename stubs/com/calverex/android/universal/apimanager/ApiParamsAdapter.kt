// Stand-in for the maker's plugin API manager: turns call parameters in and results out.
package com.calverex.android.universal.apimanager

interface ApiParamsAdapter<IN, OUT> {
    fun unmarshal(params: IN): OUT

    fun marshal(result: OUT): IN
}
