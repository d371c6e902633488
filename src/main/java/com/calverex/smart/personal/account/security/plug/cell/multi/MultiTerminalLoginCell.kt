/*
 * A list cell on the account security screen that shows one clickable text row and routes to the
 * "multi_terminal_login" target when tapped. onBindViewHolder stores the item view's context,
 * which onClick later uses to build the route, so a click relies on an earlier bind. Whether the
 * cell appears is decided by show(), which suspends until a configuration callback delivers a
 * Boolean. onResume asks the container to refresh this cell.
 */
package com.calverex.smart.personal.account.security.plug.cell.multi

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.MultiTerminalServiceImpl

@ArcherCell(
    type = CellType.DEFAULT,
    name = "personal_account_security_multi_terminal_login"
)
class MultiTerminalLoginCell :
    ClickableTextCell(), View.OnClickListener {

    private var mContext: Context? = null

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        // Kept for onClick's route builder; until the first bind it is null, and the row text is
        // then null as well.
        mContext = viewHolder.itemView.context

        val bean = ClickableTextBean()
        //账号安全 最近登录记录
        bean.text =
            mContext?.getString(R.string.user_login_management_title)
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                mContext,
                "multi_terminal_login"
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the cell is refreshed each time the screen comes back.
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        // The coroutine resumes once with the callback's Boolean; if the callback never fires,
        // show() never returns, and a second callback would throw IllegalStateException.
        return suspendCoroutine { cot ->
            // the cell is shown when the multi-terminal login configuration allows it
            MultiTerminalServiceImpl.getMultiterminalLoginConfiguration { result ->
                cot.resume(result)
            }
        }
    }

}
