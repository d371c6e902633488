// Stand-in for the maker's UI kit icon-font helper: shows an icon-font glyph, by style and key, in
// a text view. The kit's key-to-glyph tables are not in this build, so the view shows no glyph.
package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

fun TextView.setIconfont(style: String?, key: String?) {
    text = ""
}
