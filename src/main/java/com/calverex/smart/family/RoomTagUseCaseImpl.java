/*
 * Forwards room-tag requests to FamilyRoomBusiness and turns each answer into IResponse calls.
 * Loading goes through an inner IResponse that caches the list before passing it on. Tag edits go
 * through listener, which on failure reports the error code and message and on success a fixed id
 * string or the request's own result. getAllRoomsListFromLocal sees a home only after
 * getAllRoomLists has succeeded for it.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A home's room tags through FamilyRoomBusiness. The last tags loaded for each home are kept for
 * getAllRoomsListFromLocal, shared by every instance.
 */
public class RoomTagUseCaseImpl implements IRoomTagUseCase {

    /**
     * Keyed by home id and static, so all instances read and write the same entries; a later
     * successful load for a home replaces its list.
     */
    private static final Map<Long, ArrayList<RoomGroupBean>> loaded = new ConcurrentHashMap<>();

    public FamilyRoomBusiness roomBusiness = new FamilyRoomBusiness();

    @Override
    public void getAllRoomLists(long homeId, IResponse<ArrayList<RoomGroupBean>> response) {
        roomBusiness.loadRoomGroups(homeId, new IResponse<ArrayList<RoomGroupBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomGroupBean> result) {
                // Cached before the caller is told, so a getAllRoomsListFromLocal call made from
                // the caller's onSuccess already sees this list. The cached list and the one
                // handed on are the same object, so changes to either show in both.
                loaded.put(homeId, result);
                response.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error leaves the cache as it was, so the last good list for the home stays
                // readable.
                response.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public ArrayList<RoomGroupBean> getAllRoomsListFromLocal(long homeId) {
        ArrayList<RoomGroupBean> groups = loaded.get(homeId);
        // A home never loaded gets a fresh empty list that is not cached, so changes to it are not
        // kept.
        return groups == null ? new ArrayList<>() : groups;
    }

    @Override
    public void addRoomTag(long homeId, String name, IResponse<String> response) {
        // A null result makes success report the request's own result as text; a null bizResult
        // becomes "null".
        roomBusiness.addRoomTag(homeId, name, listener(response, null));
    }

    @Override
    public void managerAndSortRoomInTagsList(long homeId, List<String> tags,
            Map<String, ? extends List<String>> data, IResponse<String> response) {
        // Success reports the home id as text, for example 42 becomes "42", whatever the request
        // answered.
        roomBusiness.manageRoomTags(homeId, tags, data, listener(response, String.valueOf(homeId)));
    }

    @Override
    public void removeRoomTag(long homeId, long roomTagId, IResponse<String> response) {
        // Only the tag id goes to the request; success reports it as text, for example 7 becomes
        // "7".
        roomBusiness.removeRoomTag(roomTagId, listener(response, String.valueOf(roomTagId)));
    }

    @Override
    public void updateRoomTagName(long homeId, long roomTagId, String name, IResponse<String> response) {
        roomBusiness.updateRoomTagName(roomTagId, name, listener(response, String.valueOf(roomTagId)));
    }

    /** Hands a request's answer to [response]: [result], or the request's own result when null. */
    private static <T> Business.ResultListener<T> listener(IResponse<String> response, String result) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                // bizResult is dropped here; the code and message both come from bizResponse.
                response.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                response.onSuccess(result != null ? result : String.valueOf(bizResult));
            }
        };
    }
}
