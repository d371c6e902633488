/*
 * Wraps a home's remote member and invitation requests behind the MemberService callback
 * interfaces. Nearly every public method passes its arguments to one call on the shared
 * memberBusiness object. It also supplies a result listener that turns a failure into onError,
 * using the response's error code and message, and a success into onSuccess, with or without the
 * payload. When the caller's callback is null, the outcome is dropped. Avatar upload takes two
 * steps: it gets a storage signature from the service, then PUTs the file with OkHttp. Answering
 * an invitation goes through SuccessCallbackListener, so the cached home is synced before the
 * caller hears back.
 */
package com.calverex.sdk.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteListResponseBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.sdk.home.bean.MemberResponseBean;
import com.calverex.sdk.home.bean.StorageSignResponseBean;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomAuthBean;
import com.calverex.smart.home.sdk.bean.scene.SceneAuthBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingMemberResultCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps no request state apart from memberBusiness, so concurrent calls share that one object,
 * while each result listener captures only its own callback and arguments.
 */
public class MemberModelImpl extends BaseModel implements MemberService {

    /**
     * Every request in this class goes through this instance, and onDestroy tears down this same
     * instance. It is public and non-final, so whatever object it holds when a method runs is the
     * one that serves that call.
     */
    public MemberApi memberBusiness = new MemberApi();

    /**
     * Gives BaseModel the application context from ThingBaseSdk, so the constructor needs no
     * argument.
     */
    public MemberModelImpl() {
        super(ThingBaseSdk.getApplication());
    }

    /**
     * Forwards teardown to the shared memberBusiness, the object every request in this class
     * depends on.
     */
    @Override
    public void onDestroy() {
        memberBusiness.onDestroy();
    }

    /**
     * Asks for a new invite code for the home with no role or relation; the overload further down
     * sends both. The callback is untyped, so the InviteMessageBean is handed over unchanged as
     * the payload.
     */
    @Override
    public void getInvitationMessage(long homeId, IThingDataCallback callback) {
        memberBusiness.createInviteCode(homeId, new Business.ResultListener<InviteMessageBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, InviteMessageBean bean, String s) {
                // Error code and message are read from the BusinessResponse. The bean and string
                // arguments are ignored on failure, as in every Business listener in this class.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, InviteMessageBean bean, String s) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Renews an existing invitation by its id rather than by home, and returns the fresh
     * InviteMessageBean the service sends back.
     */
    @Override
    public void reInviteMember(long invitationId, IThingDataCallback callback) {
        memberBusiness.renewInvitation(invitationId, new Business.ResultListener<InviteMessageBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, InviteMessageBean bean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, InviteMessageBean bean, String s) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Cancels an invitation by id. The caller gets only a bare success, and the Boolean the
     * service returns is not inspected, so any response on the success path counts as cancelled.
     */
    @Override
    public void cancelMemberInvitationCode(long invitationId, IResultCallback callback) {
        memberBusiness.cancelInvitation(invitationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Whatever list reaches onSuccess, including an empty one, is forwarded as the payload without
     * checks.
     */
    @Override
    public void getInvitationList(long homeId, IThingDataCallback callback) {
        memberBusiness.getInviteList(homeId, new Business.ResultListener<ArrayList<InviteListResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<InviteListResponseBean> beans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<InviteListResponseBean> beans, String s) {
                if (callback != null) {
                    callback.onSuccess(beans);
                }
            }
        });
    }

    /**
     * Edits a member who joined by invitation, sending a new image URL and a role given as an int.
     * A later overload also sends a relation id.
     */
    @Override
    public void updateInvitedMember(long memberId, String autoClearImgUrl, int roleType,
                                    IResultCallback callback) {
        memberBusiness.updateInvitationMember(memberId, autoClearImgUrl, roleType,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (callback != null) {
                            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * The outcome is handled by SuccessCallbackListener. It needs this model, the callback and
     * both arguments so it can update or remove the cached home before reporting success.
     */
    @Override
    public void processInvitation(long homeId, boolean isAgree, IResultCallback callback) {
        memberBusiness.processMember(homeId, isAgree, new SuccessCallbackListener(this, callback, homeId, isAgree));
    }

    /**
     * Runs in two steps: the service first returns a storage signature for imgUrl, then
     * putFileToStorage sends imgFile with it. A failure in either step ends in callback.onError.
     * Both steps call the callback directly, with no null check, so a non-null callback is
     * required here.
     */
    @Override
    public void uploadMemberAvatar(String imgUrl, File imgFile, IBooleanCallback callback) {
        memberBusiness.getAvatarUploadSign(imgUrl, new Business.ResultListener<StorageSignResponseBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSignResponseBean storageSignResponseBean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, StorageSignResponseBean storageSignResponseBean, String s) {
                // Runs only on the service's success path, so the PUT starts once a signature is
                // in hand. Its result reaches this same callback from the OkHttp thread.
                putFileToStorage(storageSignResponseBean, imgFile, callback);
            }
        });
    }

    /**
     * Builds the MemberBean from the arguments before sending, because the service returns only
     * the new member id. countryCode is sent but is not stored in the bean.
     */
    @Override
    public void addMember(long homeId, String countryCode, String account, String nickName, boolean isAdmin, IThingMemberResultCallback callback) {
        MemberBean bean = new MemberBean();
        bean.setHomeId(homeId);
        bean.setNickName(nickName);
        bean.setAccount(account);
        bean.setAdmin(isAdmin);

        memberBusiness.addMember(homeId, countryCode, account, nickName, isAdmin, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                if (callback != null) {
                    // The Long from the service becomes memberId. For example, a reply of 12345
                    // yields a bean with memberId 12345, plus the home, name, account and admin
                    // flag set above. The id is filled in only when a callback exists to receive
                    // the bean.
                    bean.setMemberId(aLong);
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Works like the overload above but is driven by a MemberWrapperBean, and the local bean also
     * copies headPic. The whole wrapper is sent, not just the copied fields.
     */
    @Override
    public void addMember(MemberWrapperBean bean, IThingDataCallback<MemberBean> callback) {
        MemberBean memberBean = new MemberBean();
        memberBean.setHomeId(bean.getHomeId());
        memberBean.setNickName(bean.getNickName());
        memberBean.setHeadPic(bean.getHeadPic());
        memberBean.setAccount(bean.getAccount());
        memberBean.setAdmin(bean.isAdmin());

        // memberBean is captured by this listener, and each call builds its own, so concurrent
        // adds never share one bean.
        memberBusiness.addMemberByBean(bean, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                if (callback != null) {
                    memberBean.setMemberId(aLong);
                    callback.onSuccess(memberBean);
                }
            }
        });
    }

    /**
     * Adds a member by account name with a boolean admin flag and reports only success or failure.
     * The two overloads below take an int role instead, and the last one adds an optional relation
     * id; each goes through its own MemberApi method.
     */
    @Override
    public void addMemberAccount(long homeId, String avatarUrl, String username, boolean isAdmin, IResultCallback callback) {
        memberBusiness.addMemberByAccount(homeId, avatarUrl, username, isAdmin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Role-based version of the account add, sent through addMemberByAccountV1.
     */
    @Override
    public void addMemberAccount(long homeId, String avatarUrl, String username, int role, IResultCallback callback) {
        memberBusiness.addMemberByAccountV1(homeId, avatarUrl, username, role, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Same as the role version, but it also sends relationId, a boxed Long that may be null and is
     * passed on unchanged.
     */
    @Override
    public void addMemberAccount(long homeId, String avatarUrl, String username, int role, Long relationId,
                                 IResultCallback callback) {
        memberBusiness.addMemberByAccountV2(homeId, avatarUrl, username, role, relationId,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (callback != null) {
                            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Hands back the raw map from the service with no parsing, so callers must read its entries by
     * key.
     */
    @Override
    public void getMemberDeviceList(long homeId, IThingDataCallback<Map<String, Object>> callback) {
        memberBusiness.getMemberDeviceList(homeId, new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Map<String, Object> map, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Map<String, Object> map, String s) {
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }
        });
    }

    /**
     * The only call here that converts its payload before delivery.
     * ResponseConverter.convertMembers turns the MemberResponseBean list into the form
     * IThingGetMemberListCallback receives.
     */
    @Override
    public void queryMemberList(long homeId, IThingGetMemberListCallback callback) {
        memberBusiness.getMemberList(homeId, new Business.ResultListener<ArrayList<MemberResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<MemberResponseBean> memberResponseBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<MemberResponseBean> memberResponseBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(ResponseConverter.convertMembers(memberResponseBeans));
                }
            }
        });
    }

    /**
     * Renames a member. The string goes out as given, with no check here for null or empty names.
     */
    @Override
    public void updateMemberName(long memberId, String wrapperName, IResultCallback callback) {
        memberBusiness.updateMemberName(memberId, wrapperName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Changes the name and the admin flag in one request. updateMemberRole below changes only the
     * flag, and the MemberWrapperBean overload sends the whole wrapper.
     */
    @Override
    public void updateMember(long memberId, String name, boolean isAdmin, IResultCallback callback) {
        memberBusiness.updateMemberInfo(memberId, name, isAdmin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMember(MemberWrapperBean bean, IResultCallback callback) {
        memberBusiness.updateMember(bean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMemberRole(long memberId, boolean isAdmin, IResultCallback callback) {
        memberBusiness.updateMemberRole(memberId, isAdmin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Relation-id version of updateInvitedMember, sent through updateInvitationMemberV2.
     * relationId may be null.
     */
    @Override
    public void updateInvitedMember(long memberId, String img, int role, @Nullable Long relationId, IResultCallback callback) {
        memberBusiness.updateInvitationMemberV2(memberId, img, role, relationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Looks up the home behind an invitation code and hands over the InviteFamilyInfoBean
     * unchanged.
     */
    @Override
    public void getInvitationFamilyInfo(String code, IThingDataCallback callback) {

        memberBusiness.getInvitationInfo(code, new Business.ResultListener<InviteFamilyInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, InviteFamilyInfoBean familyInfoBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, InviteFamilyInfoBean familyInfoBean, String s) {
                if (callback != null) {
                    callback.onSuccess(familyInfoBean);
                }
            }
        });
    }

    /**
     * Role-and-relation version of getInvitationMessage, sent through createInvitation instead of
     * createInviteCode.
     */
    @Override
    public void getInvitationMessage(long homeId, int role, @Nullable Long relationId,
                                     IThingDataCallback callback) {
        memberBusiness.createInvitation(homeId, role, relationId, new Business.ResultListener<InviteMessageBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, InviteMessageBean inviteMessageBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, InviteMessageBean inviteMessageBean, String s) {
                if (callback != null) {
                    callback.onSuccess(inviteMessageBean);
                }
            }
        });
    }

    /**
     * Sends the room ids the member is granted. The list goes to the service as given, with no
     * copy or dedupe here.
     */
    @Override
    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIdList, IResultCallback callback) {
        memberBusiness.saveRoomAuth(homeId, memberId, roomIdList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    /**
     * Scene counterpart of saveAuthRoomList. Scene ids are strings, unlike room ids.
     */
    @Override
    public void saveAuthSceneList(long homeId, long memberId, List<String> sceneIdList, IResultCallback callback) {
        memberBusiness.saveSceneAuthRules(homeId, memberId, sceneIdList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Removes a member by member id alone, with no home id, and reports a bare success.
     */
    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        memberBusiness.removeMember(memberId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Sends the member id and the owner id in one request. The callback gets only success or
     * failure, so the new ownership has to be read back with another request.
     */
    @Override
    public void transferOwner(long memberId, long ownerId, IResultCallback callback) {
        memberBusiness.transferOwner(memberId, ownerId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The ArrayList from the service is handed on as the List the callback is typed for.
     * getAuthSceneList below does the same for scene rules.
     */
    @Override
    public void getAuthRoomList(long homeId, long memberId, IThingDataCallback<List<RoomAuthBean>> callback) {
        memberBusiness.getRoomAuthList(homeId, memberId, new Business.ResultListener<ArrayList<RoomAuthBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomAuthBean> roomAuthBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomAuthBean> roomAuthBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(roomAuthBeans);
                }
            }
        });
    }

    @Override
    public void getAuthSceneList(long homeId, long memberId, IThingDataCallback<List<SceneAuthBean>> callback) {
        memberBusiness.getSceneAuthRules(homeId, memberId, new Business.ResultListener<ArrayList<SceneAuthBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneAuthBean> authBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneAuthBean> authBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(authBeans);
                }
            }
        });
    }

    // Uploads the file with a PUT to the signed storage URL, using the signed headers.
    public final void putFileToStorage(StorageSignResponseBean storageSign, File fileToUpload, final IBooleanCallback callback) {

        // The content type comes from the signed headers, not from the file, so the body's media
        // type and the Content-Type header below carry the same value.
        String mime = (String) storageSign.getHeaders().get("Content-Type");

        // MediaType.parse returns null for a string it cannot parse, and the body is then built
        // with no media type.
        MediaType mediaType = MediaType.parse(mime);

        // The body reads from fileToUpload when the request is sent, not now, so the file must
        // still exist at that point.
        RequestBody body = RequestBody.create(mediaType, fileToUpload);

        // Content-Type, Authorization and Date are copied from the signed headers as the service
        // issued them; none is computed here.
        Request request = new Request.Builder()
                .url(storageSign.getUri())
                .put(body)
                .addHeader("Content-Type", (String) storageSign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", (String) storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", (String) storageSign.getHeaders().get("Date"))
                .build();

        // enqueue is asynchronous, so this method returns at once and the callback fires later on
        // an OkHttp worker thread, not on the caller's thread.
        ThingSmartNetWork.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // On a network failure, the exception message serves as both the error
                        // code and the message.
                        callback.onError(e.getMessage(), e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        try {
                            // isSuccessful covers statuses 200 to 299. For example, a 403 reply
                            // leads to onError("403", response.message()).
                            if (response.isSuccessful()) {
                                callback.onSuccess();
                            } else {
                                callback.onError(String.valueOf(response.code()), response.message());
                            }
                        } finally {
                            // Closing in finally frees the response body and its connection even
                            // if the callback throws.
                            response.close();
                        }
                    }
                });
    }
}
