// Stand-in for the maker's UI kit popover divider: a thin line between option rows.
package com.calverex.smart.widget.common.popover

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

class OptionDivider(context: Context) : DividerItemDecoration(context, VERTICAL)
