/*
 * Loads, creates and updates the user's homes through the home SDK and answers with family beans
 * wrapped as successful biz responses, or passes the SDK's error code and message through. Each
 * home goes through toFamily, which adds the user's role, and detail and creation answers share
 * detailCallback. getFamilyList also fills a static cache shared by every instance, which
 * getFamilyListCache reads and onDestroy of any instance clears.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes through the home SDK, as family beans. Like FamilyRoomUseCaseImpl, every
 * callback may be null.
 */
public class FamilyUseCaseImpl implements IFamilyUseCase {

    /**
     * Looked up once per instance; detail and update go through it, while list and creation use
     * the SDK's home manager.
     */
    private final IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
    /** The homes last loaded by any use case: the app's home list cache, read before a reload. */
    private static List<FamilyBean> familyListCache;

    @Override
    public void getFamilyList(IFamilyDataCallback<BizResponseData<List<FamilyBean>>> dataCallback) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The cache gets the new list before the caller hears of it, so a read from inside
                // the callback already sees it.
                List<FamilyBean> families = new ArrayList<>();
                for (HomeBean home : homeBeans) {
                    families.add(toFamily(home));
                }
                familyListCache = families;
                if (dataCallback != null) {
                    dataCallback.onSuccess(BizResponseData.success(families));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public List<FamilyBean> getFamilyListCache() {
        // Null before the first successful load and after onDestroy.
        return familyListCache;
    }

    @Override
    public void getFamilyDetail(long homeId, IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback) {
        homePlugin.newHomeInstance(homeId).getHomeDetail(detailCallback(dataCallback));
    }

    @Override
    public void createFamily(CreateFamilyRequestBean requestBean, IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback) {
        // A request without rooms creates the home with an empty room list rather than null.
        List<String> rooms = requestBean.getRooms() == null ? new ArrayList<>() : requestBean.getRooms();
        ThingHomeSdk.getHomeManagerInstance().createHome(requestBean.getFamilyName(), requestBean.getLon(),
                requestBean.getLat(), requestBean.getAddress(), rooms, detailCallback(dataCallback));
    }

    /** Renames and relocates the home, then adds the request's rooms; answers with the home as it then is. */
    @Override
    public void updateFamily(long homeId, CreateFamilyRequestBean requestBean, IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback) {
        // If updating the home fails, the error goes to the caller and no rooms are added.
        homePlugin.newHomeInstance(homeId).updateHome(requestBean.getFamilyName(), requestBean.getLon(),
                requestBean.getLat(), requestBean.getAddress(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (dataCallback != null) {
                            dataCallback.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (requestBean.getRooms() != null) {
                            // Each room is added with no callback, so a failed addition does not
                            // reach the caller; the detail request starts right after the
                            // additions are sent, without waiting for them.
                            FamilyRoomUseCaseImpl rooms = new FamilyRoomUseCaseImpl();
                            for (String room : requestBean.getRooms()) {
                                rooms.addRoom(homeId, room, null);
                            }
                        }
                        getFamilyDetail(homeId, dataCallback);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears the cache for all instances, since it is static.
        familyListCache = null;
    }

    /** The home as the family screens show it, with the user's role in it. */
    private static FamilyBean toFamily(HomeBean home) {
        FamilyBean family = DataConvertUtil.convertToFamilyBean(home);
        // The role is set from the home bean after conversion, replacing any role the converted
        // bean held.
        family.setRole(home.getRole());
        return family;
    }

    /**
     * Shared by getFamilyDetail and createFamily: wraps the home as a successful response or
     * passes the error on; with a null caller callback both are dropped.
     */
    private IThingHomeResultCallback detailCallback(IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback) {
        return new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(BizResponseData.success(toFamily(bean)));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode, errorMsg);
                }
            }
        };
    }
}
