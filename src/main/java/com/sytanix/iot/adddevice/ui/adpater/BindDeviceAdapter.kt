/*
 * Binds PSDevice items to rows of a binding-progress list, showing each device's name, icon and an
 * adding, failed or success status. Construction builds one endless spin animation that every
 * adding row shares. Each bind first resets the progress view to the drawables it had in its
 * layout, which are cached on that view, so state left by an earlier row is cleared before the
 * current row's branch runs. The adapter-wide isSuccess flag picks the branch for all rows at
 * once. Only the success branch shows the modify button, and its clicks go to onItemClickListener.
 */
package com.sytanix.iot.adddevice.ui.adpater

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.ext_setLeftImageResource
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.recyclerview.ViewHolder
import com.sytanix.baseui.view.recyclerview.adapter.CommonAdapter
import com.sytanix.iot.adddevice.R

import java.util.ArrayList

class BindDeviceAdapter(
    mContext: Context, list: ArrayList<PSDevice>,
    layoutId: Int = R.layout.item_bind_device
) :
    CommonAdapter<PSDevice>(mContext, list, layoutId) {

    interface OnItemClickListener {
        fun onClick(item: PSDevice)
    }

    /**
     * Receives modify-button clicks with the row's item; while null, those clicks do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    init {
        // Init blocks and property initializers run in declaration order, but rotateAnimation is
        // lateinit with no initializer, so nothing below overwrites what this assigns.
        createRotateAnimation()
    }

    /**
     * When true, every row is drawn as bound successfully whatever its isAdding says; when false,
     * each row shows adding or failed from its own item.
     */
    var isSuccess = false
    private lateinit var rotateAnimation: RotateAnimation

    /**
     *
     * 创建旋转加载动画
     */
    private fun createRotateAnimation() {
        // Turns 0 to 360 degrees around the view's center, a pivot at 0.5 of its own width and
        // height.
        rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000

        // -1 is Animation.INFINITE, so the spin continues until clearAnimation runs in a later
        // bind of the same view.
        rotateAnimation.repeatCount = -1
    }

    override fun bindData(holder: ViewHolder, data: PSDevice, position: Int) {

        holder.setText(R.id.tvDeviceName, data.name)

        val tvProgress = holder.getView<TextView>(R.id.tvProgress)
        // On the first bind of this view, stores a copy of its four compound drawables (left, top,
        // right, bottom) from the layout as a tag keyed by the view's own id; later binds of the
        // recycled view reuse that copy.
        if (tvProgress.getTag(R.id.tvProgress) == null) {
            tvProgress.setTag(R.id.tvProgress, tvProgress.compoundDrawables.copyOf())
        }

        // Undoes what an earlier row left on this recycled view: the spin, any drawables the
        // failure branch set, its visibility and the error click.
        tvProgress.clearAnimation()
        @Suppress("UNCHECKED_CAST")
        val layoutDrawables = tvProgress.getTag(R.id.tvProgress) as Array<Drawable?>
        tvProgress.setCompoundDrawablesWithIntrinsicBounds(
            layoutDrawables[0], layoutDrawables[1], layoutDrawables[2], layoutDrawables[3]
        )

        tvProgress.visibility = View.GONE

        tvProgress.setOnClickListener(null)

        var tvModify = holder.getView<TextView>(R.id.tvModify)


        if (!isSuccess) {
            if (data.isAdding) {
                holder.setText(R.id.tvStatus, this.mContext.getString(com.sytanix.common.resource.R.string.adding))
                tvProgress.visibility = View.VISIBLE

                // Every adding row runs this same animation instance.
                tvProgress.startAnimation(rotateAnimation)

            } else {
                holder.setText(R.id.tvStatus, this.mContext.getString(com.sytanix.common.resource.R.string.add_failed))
                tvProgress.visibility = View.VISIBLE

                tvProgress.ext_setLeftImageResource(com.sytanix.common.resource.R.mipmap.ic_add_failed)
                // Only failed rows are clickable, and a click shows the item's errorMsg in a
                // dialog.
                tvProgress.setOnClickListener {
                    showErrorDialog(data.errorMsg, mContext)

                }
            }
            tvModify.visibility = View.GONE
            // A pictureUrl that parses as an integer, such as "123", is used as a drawable
            // resource id; anything else, including null turned into the text "null", throws
            // NumberFormatException and is loaded as an image address instead.
            try {
                holder.getView<ImageView>(R.id.ivDeviceIcon).setImageResource(
                    data.pictureUrl.toString().toInt()
                )
            } catch (e: Exception) {
                holder.getView<ImageView>(R.id.ivDeviceIcon).ext_loadImage(data.pictureUrl)
            }

        } else {
            holder.setText(R.id.tvStatus, this.mContext.getString(com.sytanix.common.resource.R.string.add_success))
            tvModify.visibility = View.VISIBLE

            holder.getView<ImageView>(R.id.ivDeviceIcon).setImageResource(R.mipmap.ic_bind_ok)
        }

        // Set on every bind so the recycled view reports its current item; the button is visible
        // only in the success branch.
        tvModify.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onClick(data)
            }
        }
    }

    /**
     *
     * 弹出错误提示
     */
    private fun showErrorDialog(error: String?, context: Context) {
        // A null error shows an empty message; the dialog has no cancel button, ignores touches
        // outside it, and its confirm button dismisses it.
        CommonDialog.Builder(context)
            .setContent(error ?: "")
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility(false)
            .setConfirmText(context.getString(com.sytanix.common.resource.R.string.kown))
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
            .create().show()
    }
}
