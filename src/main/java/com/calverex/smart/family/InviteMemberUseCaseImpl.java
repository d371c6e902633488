/*
 * Handles family invitations: cancelling one, looking up the family behind an invitation code,
 * getting or regenerating invitation messages, processing an invitation, and updating an invited
 * member. Most calls go to the plugin's member instance and forward the results to family-level
 * callbacks. Message replies are converted from InviteMessageBean into InvitationMessageBean,
 * which carries the message content and the invitation code. Member updates go through an
 * InvitationMemberUpdater created in the constructor, which onDestroy releases.
 */
package com.calverex.smart.family;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

public class InviteMemberUseCaseImpl implements IInviteMemberUseCase {
    public static final String TAG = "InviteMemberUseCase";
    /**
     * Looked up once from PluginManager; each member call asks it for a member instance.
     */
    public IThingHomePlugin homePlugin;
    public InvitationMemberUpdater memberUpdater;

    /**
     * Static factory returning a new instance typed as the interface.
     */
    public static IInviteMemberUseCase create() {
        return new InviteMemberUseCaseImpl();
    }

    public InviteMemberUseCaseImpl() {
        homePlugin = PluginManager.service(IThingHomePlugin.class);
        memberUpdater = new InvitationMemberUpdater();
    }

    @Override
    public void cancelInviteMember(long memberId, IFamilyMemberResultCallback resultCallback) {
        // Success carries no data, so the result callback's onSuccess takes no arguments.
        homePlugin.getMemberInstance().cancelMemberInvitationCode(memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getInvitationFamilyInfo(String invitationCode, IFamilyMemberDataCallback<InviteFamilyInfoBean> dataCallback) {
        // The family info bean is passed to the callback unchanged.
        homePlugin.getMemberInstance().getInvitationFamilyInfo(invitationCode, new IThingDataCallback<InviteFamilyInfoBean>() {
            @Override
            public void onSuccess(InviteFamilyInfoBean result) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void getInvitationMessage(long memberId, int role, @Nullable Long customRoleId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // Passes role and the optional customRoleId straight to the plugin's four-argument
        // overload.
        homePlugin.getMemberInstance().getInvitationMessage(memberId, role, customRoleId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    // The conversion keeps only the message content and the invitation code, and
                    // is skipped entirely when the callback is null.
                    InvitationMessageBean messageBean = new InvitationMessageBean(result.getInvitationMsgContent(), result.getInvitationCode());
                    dataCallback.onSuccess(messageBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void getInvitationMessage(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // Variant without role settings, calling the plugin's two-argument overload.
        homePlugin.getMemberInstance().getInvitationMessage(memberId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    InvitationMessageBean messageBean = new InvitationMessageBean(result.getInvitationMsgContent(), result.getInvitationCode());
                    dataCallback.onSuccess(messageBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void inviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // Makes the same plugin call and conversion as the two-argument getInvitationMessage.
        homePlugin.getMemberInstance().getInvitationMessage(memberId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    InvitationMessageBean messageBean = new InvitationMessageBean(result.getInvitationMsgContent(), result.getInvitationCode());
                    dataCallback.onSuccess(messageBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (memberUpdater != null) {
            memberUpdater.release();
        }
    }

    @Override
    public void processInvitation(long inviteId, boolean isAccept, IFamilyMemberResultCallback resultCallback) {
        // The accept flag goes to the plugin as given, and success is reported without data.
        homePlugin.getMemberInstance().processInvitation(inviteId, isAccept, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void reInviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback) {
        // Uses the plugin's reInviteMember and converts its reply the same way as
        // getInvitationMessage.
        homePlugin.getMemberInstance().reInviteMember(memberId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                if (dataCallback != null) {
                    InvitationMessageBean messageBean = new InvitationMessageBean(result.getInvitationMsgContent(), result.getInvitationCode());
                    dataCallback.onSuccess(messageBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void updateMemberByInvitation(long memberId, MemberBean params, IFamilyMemberDataCallback<Boolean> dataCallback) {
        // Unpacks name, role and custom role id from the MemberBean, so params must not be null;
        // the data callback goes straight to the updater, which delivers the result.
        memberUpdater.updateInvitationMember(memberId, params.getMemberName(), params.getRole(), params.getCustomRoleId(), dataCallback);
    }
}
