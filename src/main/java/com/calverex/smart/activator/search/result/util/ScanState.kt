package com.calverex.smart.activator.search.result.util

/** Where the search for nearby devices stands, as the search result screen shows it. */
enum class ScanState {
    START_SCAN,
    FINISH_SCAN,
    FAILURE_SCAN,
}
