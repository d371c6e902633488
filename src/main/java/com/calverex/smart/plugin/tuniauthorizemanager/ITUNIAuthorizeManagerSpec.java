/*
 * Declares a mini app's scope calls, which are authorize, authorizeStatus and getSetting, and its
 * policy calls, which are authorizePolicyStatus and authorizePolicy. The policy calls have the
 * same parameters as AuthorizePolicyManager's public methods, so an implementation can forward
 * them to it. Every method answers through a success or a fail callback.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;

/** A mini app's scopes (Android permissions) and policy agreements. */
public interface ITUNIAuthorizeManagerSpec {

    /**
     * authorize and authorizeStatus both take an AuthorizeBean naming the scope; their success
     * carries an untyped ThingPluginResult.
     */
    void authorize(@NonNull AuthorizeBean authorizeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void authorizeStatus(@NonNull AuthorizeBean authorizeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Needs no params; its SettingBean maps each listed scope to whether it is granted.
     */
    void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean params, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The request's status, type and version are sent as they are; the answer only says whether
     * the cloud took them.
     */
    void authorizePolicy(@NonNull AuthorizePolicyReqBean authorizePolicyRequest, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
