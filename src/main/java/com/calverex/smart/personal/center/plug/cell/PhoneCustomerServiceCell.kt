/*
 * Personal-center tab cell that offers customer service phone numbers. onBindViewHolder sets the
 * title and icons and makes the cell its own click listener. A click fetches the phone list
 * through PhoneCustomerBusiness, and on success showPhoneDialog posts showPhoneDialogBody, which
 * opens a bottom chooser of "countryCode phoneNumber" strings. Choosing one calls callPhone, which
 * opens the dialer. show() enables the cell from the "phone_customer_service" pack config,
 * defaulting to the bundled boolean resource.
 */
package com.calverex.smart.personal.center.plug.cell

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

@ArcherCell(name = "personal_center_phone_customer_service", type = CellType.DEFAULT)
class PhoneCustomerServiceCell : PersonalTabCell("personal_center_phone_customer_service"), View.OnClickListener  {

    companion object {
        @SuppressLint("StringFormatInvalid")
        private fun showPhoneDialogBody(
            phoneCustomerServiceCellData: PhoneCustomerServiceCellData, v: View,
            phoneCustomerServiceCell: PhoneCustomerServiceCell
        ) {
            // Each += builds a new array, so the chooser indexes match the order of the response
            // entries.
            var phoneList = arrayOf<String>()
            for (jsonC in phoneCustomerServiceCellData.phoneList) {
                val sb = StringBuilder()
                sb.append(jsonC.getString("countryCode")).append(" ")
                    .append(jsonC.getString("phoneNumber"))
                if (sb.length > 0) {
                    phoneList += sb.toString()
                }
            }
            val title = v.context.getString(R.string.phone_call_title)
            val remark =
                if (phoneCustomerServiceCellData.remarkChecked) v.context.getString(R.string.ipc_phone_service_description) else ""
            FamilyDialogUtils.showBottomChooseDialog(
                v.context,
                title,
                remark,
                phoneList,
                object : FamilyDialogUtils.SingleChooseListener {
                    override fun onChoose(checkItem: Int) {
                        // checkItem indexes the same array shown in the dialog, so the chosen
                        // text, country code included, becomes the dialed number.
                        val s = phoneList[checkItem]
                        phoneCustomerServiceCell.callPhone(v.context, s)
                    }

                    override fun onCancelClick() {
                    }

                })
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    internal fun callPhone(context: Context, phoneNumber: String?) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNumber")
        intent.data = data
        // When no installed app handles the tel: intent, a short toast is shown instead of
        // starting an activity.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "no phone app", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPhoneDialog(
        v: View,
        phoneCustomerServiceCellData: PhoneCustomerServiceCellData
    ) {
        // Posting to the view's queue runs the dialog on the main thread, whatever thread delivers
        // the network callback.
        v.post { showPhoneDialogBody(phoneCustomerServiceCellData, v, this) }
    }

    override fun onClick(v: View) {
        // A new request is made on every click, so the list is never cached. Failures are only
        // logged, and no dialog appears.
        PhoneCustomerBusiness().getPhoneList(object : Business.ResultListener<PhoneCustomerServiceCellData> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: PhoneCustomerServiceCellData?,
                apiName: String?
            ) {
                L.e(
                    "PhoneCustomerServiceCell",
                    "getPhoneList onFailure  error = " + bizResponse?.errorMsg + ",code = " + bizResponse?.errorCode
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: PhoneCustomerServiceCellData?,
                apiName: String?
            ) {
                // A success with no parsed body shows nothing.
                if (bizResult == null) {
                    return
                }
                showPhoneDialog(v, bizResult)
            }
        })
    }

    override suspend fun show(): Boolean {
        // The pack config value overrides the resource default.
        return PackConfig.getBoolean(
            "phone_customer_service",
            ThingSdk.getApplication().resources.getBoolean(
                R.bool.phone_customer_service
            )
        )
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        val cellBean = TabCellBean()
        cellBean.text = viewHolder.itemView.context.getString(R.string.phone_call_title)
        cellBean.iconResId = R.drawable.personal_icon_phone_customer_service
        cellBean.colorIconResId = R.drawable.personal_icon_phone_customer_service6
        viewHolder.update(cellBean)
        // Setting the listener on each bind routes taps on this row to onClick.
        viewHolder.itemView.setOnClickListener(this)
    }
}
