// Stand-in for the maker's theme library: the names of its spacing dimensions.
package com.calverex.smart.theme.config.type

enum class DimenType { P3, P4, P5, IC5, I5 }
