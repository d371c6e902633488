/*
 * Runs the device privacy-consent flow for the device and product ids passed in its arguments.
 * onCreate reads the policy list, the ids and dialogType and registers for events, and
 * onCreateView shows either the policy dialog or the parental-verification prompt. Accepting the
 * policies sends the agreements, then checks whether the product supports child certification and
 * whether the user's certification is still valid. If it is not valid, the user is prompted to
 * verify in a mini program, and a close event carrying the matching eventId ends the flow. Every
 * exit goes through returnCloseCallback, which can remove this fragment and then either hands off
 * to the host's AuthorizeCallback or finishes the activity.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.common.policyAuthorize.utils.VerifyExpireTimeHelper
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.ThingPanelChildPrivacyMiniProgramCloseModel

class PolicyAuthorizeFragment : Fragment() {

    private var devId: String?= null
    private var pid:String ?= null
    private val policyBusiness = PanelPolicyBusiness()
    private var list: ArrayList<DevicePrivatePolicyInfo>? = null
    /**
     * Set to a fresh timestamp string each time the verification prompt is shown; onEvent acts
     * only on a close event carrying this same id.
     */
    private var eventId:String?=null
    /**
     * Kept so that the certification callbacks can dismiss the policy dialog once a result
     * arrives.
     */
    private var dialogFragment: PolicyAuthorizeDialog? =null
    private var dialogType:Int?= null
    /**
     * The verification prompt, kept so that a matching close event can dismiss it.
     */
    private var dialog:Dialog?=null
    private val TAG = "PolicyAuthorizeFragment"



    /**
     * Sends nothing unless devId and pid are both set. Entries missing a code or version are
     * skipped, and a repeated code keeps the later version, so [A:1, B:null, A:2] sends {A:2}.
     */
    private fun authorizePolicy() {
        if (devId != null && pid != null) {
            val map = mutableMapOf<String, String>()
            list?.let { list ->
                list.forEach {
                    if (it.agreementCode != null && it.version != null) {
                        map[it.agreementCode] = it.version
                    }
                }
            }
            policyBusiness.agreeDevicePrivatePolicy(devId!!,
                pid!!,
                map,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        result: Boolean?,
                        apiName: String?
                    ) {

                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        result: Boolean?,
                        apiName: String?
                    ) {
                        // Only a true result continues to the certification check; false or null
                        // ends the flow here.
                        if (result != null && result){
                            checkChildCertification()
                        }
                    }

                })
        }

    }

    /**
     * A failure or a false result means no certification step is needed, so the host takes over
     * without this fragment being removed. A null success result does nothing.
     */
    private fun checkChildCertification() {
        if (pid != null) {
            policyBusiness.isSupportChildCertification(pid!!, object :Business.ResultListener<Boolean>{
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    returnCloseCallback(false, true)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    if (result != null){
                        if (result){
                            //getChildCertification
                            getChildCertification()
                        }else{
                            returnCloseCallback(false, true)
                        }
                    }
                }

            })
        }
    }

    /**
     * The policy dialog is dismissed in every outcome. A non-zero authorizeResult counts as
     * certified unless verifyType is 2 and the expiry has passed. A null result or an
     * authorizeResult of 0 also shows the verification prompt.
     */
    private fun getChildCertification() {
        policyBusiness.getChildCertification(object : Business.ResultListener<ParentAuthorizeInfo>{
            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                dialogFragment?.dismiss()
                showGotoChildCertificationDialog()
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: ParentAuthorizeInfo?,
                apiName: String?
            ) {
                dialogFragment?.dismiss()
                if (result != null && result.authorizeResult != 0) {
                    if (result.verifyType == 2 && VerifyExpireTimeHelper.isExpired(result.expireTime)) {
                            showGotoChildCertificationDialog()
                        }else{
                            returnCloseCallback(false,true)
                    }
                }else{
                    showGotoChildCertificationDialog()
                }

            }

        })
    }

    /**
     * Callers pass (true,false) to exit, (false,true) after a valid certification, and (true,true)
     * after the mini program closes. Removal is skipped if the activity is finishing or destroyed,
     * and commitAllowingStateLoss avoids an exception after state is saved. With needCheck set, a
     * host implementing AuthorizeCallback gets onNeedCheckGuide; in every other case the activity
     * finishes.
     */
    private fun returnCloseCallback(needClose: Boolean, needCheck: Boolean) {
        if (needClose) {
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                val transaction = parentFragmentManager.beginTransaction()
                transaction.remove(this)
                transaction.commitAllowingStateLoss()
            }
        }
        LogUtils.logInfoFlag("returnCloseCallback,needCheck:",TAG,needCheck)
        if (needCheck){
            val act = activity
            if (act is PanelCommonService.AuthorizeCallback){
                (act as PanelCommonService.AuthorizeCallback).onNeedCheckGuide()
            }else{
                activity?.finish()
            }
        }else{
            activity?.finish()
        }

    }

    private fun showAuthorizeDialog() {
        dialogFragment = PolicyAuthorizeDialog()
        // The host activity becomes the dialog's close listener only if it implements
        // AuthorizeCallback.
        if (activity is PanelCommonService.AuthorizeCallback) {
            dialogFragment?.setDialogCloseListener(activity as (PanelCommonService.AuthorizeCallback))
        }
        // Passed before show so that the dialog's onCreateView already has the list when it builds
        // its text.
        list?.let { dialogFragment?.setAuthorizeInfo(it) }
        dialogFragment?.setContinueClickListener(object : PolicyAuthorizeDialog.DialogListener{
            override fun onContinueClick() {
                authorizePolicy()
            }

            override fun onBack() {
                returnCloseCallback(true,false)
            }

        })
        dialogFragment?.show(parentFragmentManager, "dialog")
    }


    private fun showGotoChildCertificationDialog() {
        context?.let { context ->
            eventId = System.currentTimeMillis().toString()
            dialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.parent_auth_alert_title),
                context.getString(R.string.parent_auth_alert_content),
                context.getString(R.string.validate),
                context.getString(R.string.cancel_and_exit),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(obj: Any?): Boolean {
                        val bundle = Bundle().apply {
                            // The eventId in the query lets the later close event be matched to
                            // this prompt.
                            putString("url", "godzilla://YOUR_MINI_APP_ID/pages/index/index?eventId=$eventId")
                        }
                        UrlRouter.execute(UrlRouter.makeBuilder(activity, "miniApp", bundle))
                        return false
                    }

                    override fun onCancel(obj: Any?): Boolean {
                        // Cancelling removes this fragment and finishes the activity without a
                        // guide check.
                        returnCloseCallback(true,false)
                        return true
                    }

                })

            // Back on the prompt behaves like cancel, and returning true consumes the key.
            dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // 处理返回键逻辑
                    returnCloseCallback(true,false)
                    true
                } else {
                    false
                }
            })
        }

    }

    /**
     * Lets the host forward its back press; it always exits like cancel and reports the press as
     * handled.
     */
    fun handleBackPressed(): Boolean {
        returnCloseCallback(true, false)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when "dialogType" is absent, which selects the policy dialog; with
            // no arguments at all, dialogType stays null and nothing is shown.
            list = it.getParcelableArrayList("policyList")
            devId = it.getString("devId")
            pid = it.getString("pid")
            dialogType = it.getInt("dialogType")
        }
        // Registered here and unregistered in onDestroy, so onEvent receives close events for the
        // whole life of this fragment.
        ThingSmartSdk.getEventBus().register(this)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_policy_authorize, container, false)

        // Runs on every view creation, so a recreated view shows its dialog again.
        dialogType?.let {
            if (it == 0) {
                // show policy dialog
                showAuthorizeDialog()
            } else {
                // show dialog
                showGotoChildCertificationDialog()
            }
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * Events for other prompts are ignored; a matching one dismisses the prompt and exits with the
     * guide check.
     */
    fun onEvent(pcEvent: ThingPanelChildPrivacyMiniProgramCloseModel) {
        LogUtils.logInfoPair("ThingPanelChildPrivacyMiniProgramCloseEvent,eventId:${pcEvent.eventId},this.eventId:${eventId},devId:","$devId",TAG)
        if (eventId == pcEvent.eventId) {
            L.i(TAG, "exitMiniApp")
            dialog?.dismiss()
            returnCloseCallback(true,true)
        }

    }
}
