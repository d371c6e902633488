/*
 * Shows the details of one user a device is shared with: avatar, name, how long the share is
 * valid, a permission-setting row that may be hidden, and a remove action. onCreate binds the
 * views and then creates DevShareDetailPresenter before showView, because every display method
 * reads its data from the presenter. The presenter reports back through IDevShareDetailView:
 * showSuccessToast refreshes the validity text and closes the validation dialog, and
 * isShowPermissionSetting shows or hides the row. The companion handlers receive the activity
 * explicitly and reach its presenter, dialog field and intent extras through it.
 */
package com.calverex.smart.sharedevice.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import com.calverex.smart.sharedevice.ui.fragment.ShareValidationDialog
import com.calverex.smart.sharedevice.view.IDevShareDetailView
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity

class DevShareDetailActivity : BaseActivity(), IDevShareDetailView {
    lateinit var mIvHeadPic: SimpleDraweeView
    lateinit var mTvUserName: TextView
    lateinit var mLlPermissionSetting: LinearLayout
    lateinit var mLlValid: LinearLayout
    lateinit var mTvValid: TextView
    lateinit var mTvRemoveUser: TextView

    /**
     * Holds the validation dialog that was last shown or restored, and is null if neither
     * happened; showSuccessToast dismisses it.
     */
    private var dialog: DialogFragment? = null

    /**
     * Created in initPresenter; showView, showTimeView and the click handlers all read it, so it
     * must be set before any of them runs.
     */
    lateinit var mPresenter: DevShareDetailPresenter

    override fun getPageName(): String {
        return "DevShareDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sharedevice_activity_dev_share_detail)
        mIvHeadPic = findViewById(R.id.iv_head_icon)
        mTvUserName = findViewById(R.id.tv_username)
        mLlPermissionSetting = findViewById(R.id.ll_permission_setting)
        mLlValid = findViewById(R.id.ll_valid)
        mTvValid = findViewById(R.id.tv_valid)
        mTvRemoveUser = findViewById(R.id.tv_remove_share)

        initToolbar()
        initTitle()
        // This must come before showView, because reading the lateinit presenter earlier would
        // throw UninitializedPropertyAccessException.
        initPresenter()
        showView()
        initClick()
        // A validation dialog the system re-created with the page is the one showSuccessToast dismisses.
        dialog = supportFragmentManager.findFragmentByTag("share_validation_dialog") as DialogFragment?
    }

    private fun initClick() {
        mLlValid.setOnClickListener(DevShareDetailClickListener(this, 0))
        mTvRemoveUser.setOnClickListener(DevShareDetailClickListener(this, 2))
        mLlPermissionSetting.setOnClickListener(DevShareDetailClickListener(this, 1))
    }

    private fun initPresenter() {
        mPresenter = DevShareDetailPresenter(this, this)
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_sharedevice_share_detail)
    }

    override fun onDestroy() {
        // Releases the presenter before the base activity tears down.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun showErrorToast(tip: String?) {
        ToastUtil.shortToast(this@DevShareDetailActivity, tip)
    }

    /**
     * Re-reads the validity from the presenter so the text shows the new period, then closes any
     * open validation dialog.
     */
    override fun showSuccessToast() {
        showTimeView()

        dialog?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun showTimeView() {
        when {
            mPresenter.isShareForever() -> {
                mTvValid.text = getString(R.string.thing_sharedevice_valid_forever)
            }
            else -> mTvValid.text = getString(R.string.thing_sharedevice_valid_until) + mPresenter.getValidTime()
        }
    }

    override fun isShowPermissionSetting(isShow: Boolean) {
        // GONE removes the row from the layout rather than leaving an empty gap.
        mLlPermissionSetting.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    fun showView() {
        when {
            // A null or empty head URL falls back to the bundled default avatar.
            !TextUtils.isEmpty(mPresenter.getHead()) -> mIvHeadPic.setImageURI(mPresenter.getHead())
            else -> mIvHeadPic.setActualImageResource(R.drawable.personal_user_icon_default)
        }

        mTvUserName.text = mPresenter.getUserName()
        showTimeView()
        // This sets no visibility itself; the row changes only when
        // isShowPermissionSetting(Boolean) is called on this view.
        mPresenter.isShowPermissionSetting()
    }

    companion object {
        @JvmStatic
        fun onValidClick(activity: DevShareDetailActivity, v: View) {
            // Each click builds a new dialog bound to the presenter and replaces the stored
            // reference.
            activity.dialog = ShareValidationDialog(activity.mPresenter)
            // Once the state is saved, committing the fragment would throw IllegalStateException,
            // so nothing is shown, but the reference is still updated.
            if(!activity.supportFragmentManager.isStateSaved) {
                activity.dialog!!.show(activity.supportFragmentManager, "share_validation_dialog")
            }
        }

        @JvmStatic
        fun onRemoveUserClick(activity: DevShareDetailActivity, v: View) {
            // The removal tip resource is used as a format string with the shared user's name as
            // its argument, and the second text is empty.
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.thing_sharedevice_remove_share_tip).format(activity.mPresenter.getUserName()), "", object :
                FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // The user is removed only after confirmation; cancelling does nothing.
                    activity.mPresenter.removeUser()
                }

                override fun onCancelClick() {
                }

            })
        }

        @JvmStatic
        fun onPermissionSettingClick(activity: DevShareDetailActivity, v: View) {
            // user_info is optional; when it is missing or of another type, user is null and
            // memberId is left out of the bundle.
            val serializableExtra = activity.intent.getSerializableExtra("user_info")
            var user = if (serializableExtra is SharedUserInfoExtBean) {
                serializableExtra
            } else {
                null
            }
            val params: Bundle = Bundle().apply {
                // The dev_id extra is required, since the non-null cast throws when it is absent.
                val devicesId = activity.intent.getStringExtra("dev_id") as String
                putString("devId", devicesId)
                putString("url", "godzilla://tyuaowsp5umhoexlm4")
                user?.let { putLong("memberId", it.id) }
            }
            // The device id, url and optional memberId are passed as route parameters to the
            // miniApp route.
            UrlRouter.execute(activity, "thingSmart://miniApp", params)
        }
    }
}
