package com.calverex.smart.activator.search.result.plug.api.enums

/**
 * The page the search result screen opens on, passed as its "nav_type" extra: loading (the
 * default of SearchResultRouteParams), the found devices' list, or failure.
 */
enum class SearchResultNavEnum(val type: Int) {
    LOADING(1),
    LIST(2),
    FAILURE(3),
}
