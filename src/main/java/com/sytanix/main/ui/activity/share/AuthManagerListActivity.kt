/*
 * Shows the list of authorized users that the view model fetches, and lets the user add one by the
 * text typed into the name field or delete the rows they select. The right title button switches
 * edit mode on and off. That mode is kept in isEdit, copied into the adapter, and it shows or
 * hides the bottom bar. Each successful add or delete calls getListData again, which also decides
 * whether the edit button is shown. A tap outside the focused text field hides the soft keyboard.
 */
package com.sytanix.main.ui.activity.share

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.sytanix.basesdk.auth.bean.AuthUser
import com.sytanix.basesdk.auth.model.AddAuthUserBean
import com.sytanix.basesdk.auth.model.DeleteAuthBean
import com.sytanix.basesdk.auth.model.GetAuthUserListBean
import com.sytanix.baseui.activity.mvvm.BaseCustomListActivity
import com.sytanix.baseui.databinding.LayoutCustomListBinding
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.baseui.view.recyclerview.adapter.OnItemClickListener
import com.sytanix.baseui.view.recyclerview.adapter.OnItemLongClickListener
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.common.utils.SoftKeyBoardListener
import com.sytanix.main.databinding.ActivityAuthManagerListBinding
import com.sytanix.main.ui.adapter.AuthManagerAdapter
import com.sytanix.main.viewmodel.MainViewModel

class AuthManagerListActivity :
    BaseCustomListActivity<
            AuthUser, MainViewModel, ActivityAuthManagerListBinding,AuthManagerAdapter>(),
    View.OnClickListener{

    /**
     * Edit-mode flag. Every place that changes it also copies it into listDataAdapter.isEdit, so
     * the rows render in the same mode.
     */
    private var isEdit: Boolean = false

    override fun getLayoutCustomListBinding(): LayoutCustomListBinding {
         // The shared list layout is bound onto the rlList view inside this activity's own
         // binding, so the base list class drives a list embedded in this screen.
         return  LayoutCustomListBinding.bind(binding.rlList)
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_auth_manager_list
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.auth_manager)
        rightView.text = getString(com.sytanix.common.resource.R.string.edit)
        // Stays hidden until getListData learns whether there are any rows to edit.
        rightView.visibility = View.INVISIBLE
        listDataAdapter?.setOnItemLongClickListener(object : OnItemLongClickListener<AuthUser> {
            override fun onItemLongClick(m: AuthUser, position: Int): Boolean {
                // Returning true consumes the long press, so no further click handling follows it.
                return true
            }
        })
        listDataAdapter?.setOnItemClickListener(object : OnItemClickListener<AuthUser> {
            override fun onItemClick(m: AuthUser, position: Int) {
            }
        })
    }

    private fun showDeleteDialog(position: Int) {
        CommonDialog.Builder(this).setContent(getString(com.sytanix.common.resource.R.string.alert_delete_auth_user))
            .setCanceledOnTouchOutside(false)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                }
            })
            .create().show()
    }




    override fun initListener() {
        rightView.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.tvAdd.setOnClickListener(this)
        // When the keyboard appears, edit mode is turned off and the bottom bar is hidden, so the
        // add field and the delete bar are not used together.
        SoftKeyBoardListener.setListener(this, object :SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {
                rightView.text = getString(com.sytanix.common.resource.R.string.edit)
                binding.llBottom.visibility = View.GONE
                isEdit = false
                listDataAdapter?.isEdit = isEdit
                listDataAdapter?.notifyDataSetChanged()
            }

            override fun keyBoardHide(height: Int) {
            }

        })
    }


    companion object{
        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity,AuthManagerListActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getListData() {
        val send = GetAuthUserListBean.Send()
        // The rows go to the base class through onGetListDataNullableSuccess, together with the
        // callControl of this same request.
        mViewModel.successLoadingCall<GetAuthUserListBean.Result?>(send) {
            onGetListDataNullableSuccess(it?.rows,send.callControl)
            // Only a non-null empty list hides the button. A null result or null rows makes the
            // comparison false, so the button is shown.
            if (it?.rows?.isEmpty() == true){
                rightView.visibility = View.INVISIBLE
            }else{
                rightView.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == rightView){
            // Each tap flips the mode. From false it becomes true, the label reads complete and
            // the bottom bar appears; the next tap reverses all three.
            isEdit = !isEdit
            if (isEdit){
                rightView.text = getString(com.sytanix.common.resource.R.string.complete)
                binding.llBottom.visibility = View.VISIBLE
            }else{
                rightView.text = getString(com.sytanix.common.resource.R.string.edit)
                binding.llBottom.visibility = View.GONE
            }
            listDataAdapter?.isEdit = isEdit
            listDataAdapter?.notifyDataSetChanged()
        }else if (v == binding.btnNext){
            // A row counts as selected when its judge() returns true.
            val listSelected: List<AuthUser>? = listDataAdapter?.mData?.filter { it.judge() }
            // Only a non-null empty selection stops here with a prompt.
            if (listSelected?.isEmpty() == true){
                toast(
                    this,
                    getString(com.sytanix.common.resource.R.string.please_select_auth_user)
                )
                return
            }
            val listAuthId: ArrayList<String> = ArrayList(listSelected?.map { it.authorization_id } ?: emptyList())
            mViewModel.successCall<Any?>(DeleteAuthBean.Send(listAuthId)){
                toast(
                    this,
                    getString(com.sytanix.common.resource.R.string.delete_success)
                )
                rightView.text = getString(com.sytanix.common.resource.R.string.edit)
                binding.llBottom.visibility = View.GONE
                isEdit = false
                listDataAdapter?.isEdit = isEdit
                // The list is fetched again, so the deleted rows disappear and the edit button's
                // visibility is worked out anew.
                getListData()
            }
        }else if (v == binding.tvAdd){
            // Only a completely empty field is refused; text made only of spaces is still sent.
            if (binding.etName.text.toString().isEmpty()){
                ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.hint_input_id_phone))
                return
            }
            mViewModel.successCall<Any?>(AddAuthUserBean.Send(binding.etName.text.toString())){
                ToastUtil.showToast(getString(com.sytanix.common.resource.R.string.add_success))
                getListData()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This runs only on ACTION_DOWN, and the event is always passed on to super, so the tap
        // still reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获取当前拥有焦点的View
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                // v cannot be null here, because isShouldHideKeyboard returns true only when the
                // focused view is an EditText.
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The comparisons are strict. For a field at left 100 with width 200, right is 300, so
            // x = 350 and x = 100 both count as outside and return true.
            return !(event.x > left) || !(event.x < right) || !(event.y > top) || !(event.y < bottom)
        }
        // If nothing has focus, or the focus is not a text field, the keyboard is never hidden.
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        // etName loses focus whichever field held it. The keyboard is then closed using the window
        // token of the view that had focus.
        binding.etName.clearFocus()
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
