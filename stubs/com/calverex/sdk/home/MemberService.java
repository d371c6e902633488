// Stand-in for the cloud SDK's member service: the home member manager (IThingHomeMember) with
// the member, invitation and permission calls its model serves.
package com.calverex.sdk.home;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomAuthBean;
import com.calverex.smart.home.sdk.bean.scene.SceneAuthBean;
import com.calverex.smart.home.sdk.callback.IThingMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface MemberService extends IThingHomeMember {
    void onDestroy();

    void getInvitationList(long homeId, IThingDataCallback callback);

    void updateInvitedMember(long memberId, String autoClearImgUrl, int roleType, IResultCallback callback);

    void uploadMemberAvatar(String imgUrl, File imgFile, IBooleanCallback callback);

    void addMember(long homeId, String countryCode, String account, String nickName, boolean isAdmin, IThingMemberResultCallback callback);

    void addMember(MemberWrapperBean bean, IThingDataCallback<MemberBean> callback);

    void addMemberAccount(long homeId, String avatarUrl, String username, boolean isAdmin, IResultCallback callback);

    void addMemberAccount(long homeId, String avatarUrl, String username, int role, IResultCallback callback);

    void addMemberAccount(long homeId, String avatarUrl, String username, int role, Long relationId, IResultCallback callback);

    void getMemberDeviceList(long homeId, IThingDataCallback<Map<String, Object>> callback);

    void updateMemberName(long memberId, String wrapperName, IResultCallback callback);

    void updateMember(long memberId, String name, boolean isAdmin, IResultCallback callback);

    void updateMember(MemberWrapperBean bean, IResultCallback callback);

    void updateMemberRole(long memberId, boolean isAdmin, IResultCallback callback);

    void saveAuthRoomList(long homeId, long memberId, List<Long> roomIdList, IResultCallback callback);

    void saveAuthSceneList(long homeId, long memberId, List<String> sceneIdList, IResultCallback callback);

    void transferOwner(long memberId, long ownerId, IResultCallback callback);

    void getAuthRoomList(long homeId, long memberId, IThingDataCallback<List<RoomAuthBean>> callback);

    void getAuthSceneList(long homeId, long memberId, IThingDataCallback<List<SceneAuthBean>> callback);
}
