// Stand-in for the SDK's extended data point service extensions on standard/strategy codes:
// whether a standard function's strategy is a Matter one, and whether a data point code is a
// Matter colour temperature. The stand-in reads both from the code's prefix.
package com.calverex.smart.dp.extended.ext

/** True for a strategy code of the Matter family ("matter..."). */
fun String.isMatterStrategyCode(): Boolean = startsWith("matter", ignoreCase = true)

/** True for a colour temperature data point code ("temp_value..."). */
fun String.isMatterColorTempDp(): Boolean = startsWith("temp_value")
