/*
 * Wraps six family-related server APIs, one per string constant, behind asynchronous calls
 * inherited from Business. Every method builds a params object from an API name and version and
 * adds its inputs as post data. It then passes the params to asyncRequest when one bean is
 * expected, or to asyncArrayList when a list is expected, so results arrive only through the given
 * ResultListener. No state is kept between calls.
 */
package com.calverex.smart.family;

import android.text.TextUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.InvitationMemberBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.home.sdk.bean.WeatherBean;

import java.util.ArrayList;

public class FamilyApiBusiness extends Business {

    public static final String API_INVITATION_LIST = "m.life.group.invitation.list";

    public static final String API_ADD_DEFAULT_LOCATION = "thing.m.location.add_default";

    public static final String API_WEATHER_CITY_INFO_POSITION = "thing.p.weather.city.info.position";

    public static final String API_WEATHER_CITY_AGGREGATE = "thing.p.weather.city.aggregate";

    public static final String API_DEFAULT_ROOM_LIST = "thing.m.room.default.list";

    public static final String API_RECOMMEND_ROOM_LIST = "thing.m.room.recommend.list";


    /**
     * Queries a group's pending invitations under version 2.0; the reply is parsed as a list of
     * InvitationMemberBean.
     */
    public void queryInvitationMembers(long groupId, ResultListener<ArrayList<InvitationMemberBean>> resultListener) {
        ThingApiParams params = new ApiParams(API_INVITATION_LIST, "2.0");
        params.putPostData("groupId", groupId);
        asyncArrayList(params, InvitationMemberBean.class, resultListener);
    }

    /**
     * Sends the coordinates to the aggregate weather API, while queryCityByLocation sends the same
     * pair to the position API; both post lon before lat and parse a single bean.
     */
    public void queryWeatherByLocation(double lon, double lat, final ResultListener<WeatherBean> resultListener) {
        // Built through createApiParams with a true flag rather than the plain ApiParams
        // constructor, like both room list requests.
        ThingApiParams params = BleManagerCallbackHelper.createApiParams(API_WEATHER_CITY_AGGREGATE, "2.0", true);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        asyncRequest(params, WeatherBean.class, resultListener);
    }

    /**
     * Only name and rooms are always posted; coordinates and address are optional.
     */
    public void createFamily(CreateFamilyRequestBean requestBean, ResultListener<HomeResponseBean> resultListener) {
        ThingApiParams params = new ApiParams(API_ADD_DEFAULT_LOCATION, "1.0");
        params.putPostData("name", requestBean.getFamilyName());
        // A coordinate of exactly 0 counts as unset and is left out, so a point on the equator
        // posts no lat.
        if (requestBean.getLat() != 0) {
            params.putPostData("lat", requestBean.getLat());
        }
        if (requestBean.getLon() != 0) {
            params.putPostData("lon", requestBean.getLon());
        }
        params.putPostData("rooms", requestBean.getRooms());
        // geoName is posted only when the address is neither null nor empty.
        if (!TextUtils.isEmpty(requestBean.getAddress())) {
            params.putPostData("geoName", requestBean.getAddress());
        }
        asyncRequest(params, HomeResponseBean.class, resultListener);
    }

    /**
     * Neither room list request posts any data; getDefaultRooms differs only in the API name.
     */
    public void getRecommendRooms(final ResultListener<ArrayList<RoomCheckBean>> resultListener) {
        ApiParams params = BleManagerCallbackHelper.createApiParams(API_RECOMMEND_ROOM_LIST, "1.0", true);
        asyncArrayList(params, RoomCheckBean.class, resultListener);
    }

    public void queryCityByLocation(double lon, double lat, final ResultListener<LocationCityBean> resultListener) {
        ThingApiParams params = new ApiParams(API_WEATHER_CITY_INFO_POSITION, "1.0");
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        asyncRequest(params, LocationCityBean.class, resultListener);
    }

    public void getDefaultRooms(final ResultListener<ArrayList<RoomCheckBean>> resultListener) {
        ApiParams params = BleManagerCallbackHelper.createApiParams(API_DEFAULT_ROOM_LIST, "1.0", true);
        asyncArrayList(params, RoomCheckBean.class, resultListener);
    }
}
