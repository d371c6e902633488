/*
 * Renders the avatar row of the account-info list and is registered with the Archer list under the
 * cell name in its annotation. Binding shows the user's head picture through Fresco, or the
 * default icon, themed when a replacement exists. The arrow is hidden when avatar changes are
 * disabled. A click hands off to the presenter according to the current UserAvatarMode: take a
 * photo, or choose a default icon. The presenter exists only when onCreate received an Activity.
 * Lifecycle, activity-result and permission callbacks are forwarded to it, and it calls updateCell
 * back through the view contract.
 */
package com.calverex.smart.personal.account.info.plug.cell.avatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.info.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

@ArcherCell(name = "personal_account_info_avatar", type = CellType.DEFAULT)
class PersonalInfoAvatarCell : BaseArcherCell<PersonalInfoAvatarCell.ViewHolder>(),
    View.OnClickListener, PersonalInfoAvatarContract.IView {
    /**
     * Null when the cell was created with a non-Activity context; then clicks, results and
     * onDestroy have no effect on the avatar.
     */
    private var mPresenter: PersonalInfoAvatarContract.IPresenter? = null
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subTitle: TextView = itemView.findViewById<View>(R.id.iv_arrow) as TextView
        val ivArrow: View? = itemView.findViewById(R.id.iv_arrow)
        val headViewIcon: SimpleDraweeView? = itemView.findViewById(R.id.iv_head_icon)

        /**
         * Puts a "more" drawable in the third of the four drawable slots of subTitle and tints it
         * with the theme colour n6.
         */
        init {
            TextViewDrawableShader.setDrawable(
                subTitle, arrayOf(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.calverex.smart.uispecs.R.drawable.baselist_text_more
                    ),
                    null
                ), ColorStateList.valueOf(ThingTheme.B6().n6)
            )
        }
    }


    /**
     * Resolved once, on first use; a null service makes the binding fall back to the plain
     * resource URI.
     */
    private val dynamicDrawableS: AbsDynamicDrawableService? by lazy {
        MicroContext.findServiceByInterface<AbsDynamicDrawableService?>(AbsDynamicDrawableService::class.java.getName())
    }

    /**
     * Read fresh on every access, so a mode change is picked up on the next click or bind.
     */
    private val userAvatarMode: UserAvatarMode
        private get() = PersonalCore.getUserAvatarMode()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any mode other than TAKE_PHOTO and DEFAULT_ICON, such as DISABLE, makes the click do
     * nothing.
     */
    override fun onClick(v: View?) {
        if (userAvatarMode == UserAvatarMode.TAKE_PHOTO) {
            mPresenter?.updateAvatarFromPic()
        } else if (userAvatarMode == UserAvatarMode.DEFAULT_ICON) {
            mPresenter?.goPersonalIconChooseActivity(v!!.context)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        if (context is Activity) {
            mPresenter = PersonalInfoAvatarPresenter(context, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.personal_item_info_head,
                parent,
                false
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPresenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Asks the container to refresh this cell, so the new head picture gets bound.
     */
    override fun updateCell() {
        containerControl.updateCell(this)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder) {
        // Set on every bind because recycled holders may come from an earlier binding.
        viewHolder.itemView.setOnClickListener(this)
        val account = UserProxy.getUserInstance()
        val headPic = account?.getUser()?.getHeadPic()
        // isEmpty is true for both a null and an empty head picture, so a missing user or account
        // also shows the default icon.
        if (TextUtils.isEmpty(headPic)) {
            val res = R.drawable.personal_user_icon_default
            viewHolder.headViewIcon?.let {
                // Prefer the themed replacement of the default icon when one exists
                val uri = dynamicDrawableS?.swapRes2Uri(res) ?: UriUtil.getUriForResourceId(res)
                it.setImageURI(uri)
            }
        } else {
            viewHolder.headViewIcon?.let {
                // A fresh controller per bind replaces any earlier image request on the recycled
                // view.
                val builder = Fresco.newDraweeControllerBuilder()
                builder.setUri(Uri.parse(headPic))
                // An animated head picture plays once shown.
                builder.setAutoPlayAnimations(true)
                it.controller = builder.build()
            }
        }
        viewHolder.ivArrow?.let {
            // 4 is View.INVISIBLE, so the arrow keeps its space in the row, and 0 is View.VISIBLE;
            // for example, mode DISABLE gives 4 and any other mode gives 0.
            viewHolder.ivArrow!!.visibility =
                (if (userAvatarMode === UserAvatarMode.DISABLE) 4 else 0)
        }
    }

}
