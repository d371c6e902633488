package com.calverex.smart.personal.account.security.plug.plug

import android.view.View

/** A terminal row of the login list: the multi-text row under the name the adapter uses. */
class MultiTerminalViewHolder(itemView: View) : MultiTextViewHolder(itemView)
