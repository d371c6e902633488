/*
 * A settings list cell that appears only when the server reports the channel service as enabled,
 * and opens a mini app when tapped. show() turns the callback-based ChannelBusiness request into a
 * suspend call, so the list waits for the answer before deciding visibility. onBindViewHolder sets
 * the label and registers the cell itself as the row's click listener. onClick then builds the
 * routing URL and passes it to UrlRouter.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell(
    name = "personal_setting_channel_service_manage",
    type = CellType.DEFAULT
)
class ChannelServiceCell : ClickableTextCell(), View.OnClickListener {

    override suspend fun show(): Boolean {
        // Suspends until one of the listener callbacks resumes the continuation, so the request's
        // outcome becomes show()'s return value.
        return suspendCoroutine { cont ->
            ChannelBusiness().getChannelServiceEnable(object :
                Business.ResultListener<ChannelServiceBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ChannelServiceBean?,
                    apiName: String?
                ) {
                    L.d(TAG, "request channel service enable failed")
                    // A failed request hides the cell rather than propagating an error.
                    cont.resume(false)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ChannelServiceBean?,
                    apiName: String?
                ) {
                    L.d(
                        TAG,
                        "request channel service enable success: " + JSON.toJSONString(bizResponse)
                    )
                    // A success with no parsed body still counts as disabled: a null bizResult
                    // yields false.
                    cont.resume(bizResult?.enabled ?: false)
                }

            })
        }.also {
            // The also block only logs the resolved value; it does not change what show() returns.
            L.d(TAG, "isShow: $it")
        }
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        ClickableTextBean().apply {
            text = context.getString(R.string.channel_service_manage)
        }.also(viewHolder::update)

        // The cell itself is the listener, so onClick below runs for taps on this row.
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // If v is null, a null context is passed on to UrlRouter.
        val context = v?.context

        // The target is built from the router's current scheme, a miniApp host and UNIQUE_CODE as
        // the uniqueCode query value.
        UrlRouter.execute(
            context,
            UrlRouter.getScheme() + "://miniApp?uniqueCode=$UNIQUE_CODE"
        )
    }

    companion object {
        const val TAG = "ChannelServiceCell"

        const val UNIQUE_CODE = "entryuvyvyycmrmhgd"
    }

}
