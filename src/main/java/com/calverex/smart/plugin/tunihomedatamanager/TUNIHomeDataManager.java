/*
 * Exposes home, room, member, home-card, AI bar, podcast playback, accessibility and scene
 * operations to a TUNI container. Most calls are forwarded to platform services looked up in the
 * micro service registry, and each answers through success or failure channel callbacks via
 * TUNIResultUtil. Pushed notifications leave through TUNIEventBus under names prefixed with
 * TUNIHomeDataManager. Home changes flow from family shift observers and per-home status listeners
 * into a throttle valve, which then runs executeHomePageDataChanged to emit home page data and
 * refresh the scene list. A shared PlayStateListener turns player callbacks into
 * onPlayerStateChangeHander events, and an overlay permission request parks a consumer until
 * onActivityResult. The constructor registers listeners for the current home, and
 * onContainerDestroy unregisters observers and listeners and drops the service references.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppUiStateService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.RoomBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.sdk.home.presenter.HomeInnerKitPresenter;
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService;
import com.calverex.smart.ai.assistant.view.AIBarClickListener;
import com.calverex.smart.ai.assistant.view.AIBarView;
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener;
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener;
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager;
import com.calverex.smart.commonbiz.business.BusinessEntryType;
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;
import com.calverex.smart.dashboard.api.AbsWeatherDataService;
import com.calverex.smart.eaa.api.ControlCallBack;
import com.calverex.smart.eaa.api.EaaService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.adv.api.bean.CardAddInfo;
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.service.AbsHomeCardService;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.base.event.GeneralEventModel;
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihomedatamanager.bean.A11yStatusResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAssistantSwitchResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarInputClickEvent;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarSizeResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ConfigA11yParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ContainerInitializeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CreateHomeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DIYHomeCard;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DIYHomeCardWithStyle;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HideAIBarParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InvitationMessageBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InviteParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.RemoveDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneOperationParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ShouldShowAIBarResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ShowAIBarParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ShowAIBarResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SwitchHomeData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.TabSelectParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingMediaControlParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentControlEntryRequest;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentEntryData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPlayerStateHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams;
import com.calverex.smart.plugin.tunihomedatamanager.data.EaaTabEnum;
import com.calverex.smart.plugin.tunihomedatamanager.data.OperationType;
import com.calverex.smart.plugin.tunihomedatamanager.data.ThingFilterType;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.AddDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.DidDisplayDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.DisplayDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.homecard.RemoveDIYHomeCardCallback;
import com.calverex.smart.plugin.tunihomedatamanager.listener.HomeRoomInfoChangeCallback;
import com.calverex.smart.plugin.tunihomedatamanager.listener.HomeStatusCallback;
import com.calverex.smart.plugin.tunihomedatamanager.listener.HomeStatusListenerManager;
import com.calverex.smart.plugin.tunihomedatamanager.observer.OnHomeFamilyChangeObserver;
import com.calverex.smart.plugin.tunihomedatamanager.permission.HomePermissionUtil;
import com.calverex.smart.plugin.tunihomedatamanager.throttle.ThrottleValve;
import com.calverex.smart.plugin.tunihomedatamanager.util.AIBarUtils;
import com.calverex.smart.plugin.tunihomedatamanager.util.NumUtils;
import com.calverex.smart.plugin.tunihomedatamanager.util.ParseSceneListDataUtils;
import com.calverex.smart.plugin.tunihomedatamanager.util.TUNIViewUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.theme.util.AppUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;

/**
 * Each spec method takes the call's parameters plus a success and a failure channel callback, and
 * reports through TUNIResultUtil. The on* methods are outgoing events sent with TUNIEventBus, and
 * each does nothing once getUniContext() returns null. Many methods dereference service fields
 * that onContainerDestroy sets to null, so the null checks in front of them decide between an
 * early error and a crash after teardown.
 */
public class TUNIHomeDataManager extends ThingBaseUniPlugin implements ITUNIHomeDataManagerSpec {

    /**
     * Created by initHomePageDataThrottleValve in the constructor with executeHomePageDataChanged
     * as its action. Every home data change goes through onHomePageDataChangedWrapper, which
     * submits to this valve rather than running the action directly. The constant below describes
     * a 500 ms debounce. destroyHomePageDataThrottleValve flushes any pending call before
     * destroying the valve.
     */
    private ThrottleValve mHomePageDataThrottleValve;

    /**
     * Not assigned at its declaration but at the end of initPlayStateListener, which the
     * constructor calls. The DIY home card V2 methods call it directly to list addable entries,
     * read the home's current cards, add cards and delete them.
     */
    private AbsHomeCardService mAbsHomeCardService;
    /**
     * Assigned together with mAbsHomeCardService in initPlayStateListener. Its isValidCardType
     * decides whether a card type that the cloud list offers is also one this client can show.
     */
    private AbsHomeAdvCardService mAbsHomeAdvCardService;

    /**
     * Delay time of the debounce pattern. The default value is 500ms.
     */
    private static final long DEFAULT_HOME_PAGE_DATA_THROTTLE_DURATION = 500L;

    /**
     * Holds every observer that onHomeChanged has registered, one per call, so that offHomeChanged
     * and onContainerDestroy can unregister them all and clear the list. Calling onHomeChanged
     * twice stores two observers, and each shift then sends homeChanged twice.
     */
    private List<OnFamilyChangeObserver> mOnFamilyChangeObserverList = new ArrayList();

    /**
     * The single shared observer that registerHomeChangeListener registers and
     * unregisterHomeChangeListener and onContainerDestroy remove. It is separate from the per-call
     * observers in mOnFamilyChangeObserverList. On a family change it moves the status listeners
     * to the new family, fetches home detail, and on success emits onHomeChangeComplete, submits a
     * throttled page data change and requests the home's permission. A detail error is only
     * logged, so no event follows it.
     */
    private final OnFamilyChangeObserver observer = new OnHomeFamilyChangeObserver() {

        @Override
        public void onFamilyChange(long familyId, String currentFamilyName) {
            // Listeners move to the new family before the detail request is made, so property and
            // room changes of that family start feeding the throttled notification straight away.
            registerHomeStatusListener(familyId);
            if (mAbsFamilyService == null) {
                L.d("TUNIHomeDataManager", "mAbsFamilyService is null");
                return;
            }
            // The second argument true is passed to getHomeDetail here. refreshHomeDetail passes
            // false, and refreshHomeDetailWithNotification passes its caller's flag.
            mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {

                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.d("TUNIHomeDataManager", "onFamilyChange errorMsg=" + errorMsg + " errorCode=" + errorCode);
                }

                @Override
                public void onSuccess(HomeBean bean, boolean error) {
                    // Any full-page loading view is hidden once the detail arrives, including the
                    // one that saveHomeSwitch shows before the switch.
                    ProgressUtils.hideLoadingViewFullPage();
                    L.d("TUNIHomeDataManager", "onFamilyChange familyId=" + familyId);
                    // The bean is read again from the SDK data cache by familyId instead of using
                    // the callback's bean. If the cache has no entry, onHomeChangeComplete is
                    // skipped, but the page data change below is still submitted.
                    HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                    L.d("TUNIHomeDataManager", "onFamilyChange homeBean=" + homeBean);
                    if (homeBean != null) {
                        onHomeChangeComplete(createSuccess(homeBean));
                    }
                    // Goes through the throttle valve, so this submission merges with any
                    // listener-driven changes that land within the same window.
                    onHomePageDataChangedWrapper();


                    // 获取定位权限
                    HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
                }
            }, true);

        }
    };
    /**
     * Looked up while the instance is being initialised, before the constructor body runs, and it
     * may be null if the service is not present. switchHome and switchHomeDialog return early
     * without a callback when it is null, and onContainerDestroy calls its onDestroy and then
     * clears it.
     */
    private AbsFamilyListService mAbsFamilyListService = (AbsFamilyListService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
    /**
     * Looked up at field initialisation like the list service above. The constructor uses it to
     * register status listeners for the current home, and most home methods read it.
     * onContainerDestroy sets it to null, after which those methods take their null branches.
     */
    private AbsFamilyService mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

    /**
     * Looked up in the constructor. The media control, float window and state listener methods use
     * it. onContainerDestroy nulls it, which makes registerStateChangeListener,
     * unregisterStateChangeListener and setupFloatWindow report UNDEFINED_SERVICE_ERROR.
     */
    private PlaybackBizService mPlaybackBizService;
    /**
     * Created once by initPlayStateListener. The same instance is registered, unregistered and
     * passed to every play call, so all player callbacks reach onPlayerStateChangeHander through
     * it.
     */
    private PlayStateListener mPlayStateListener;

    /**
     * Looked up in the constructor. It answers whether the assistant and its bar are enabled,
     * supplies bar views and their height, and backs AIBarSize, getAIBarShow, showAIBar,
     * setAIBarParams and getAIAssistantSwitch.
     */
    private AIAssistantEnableService mAIAssistantEnableService;
    /**
     * Log tag shared by every podcast playback, float window and overlay permission message, so
     * those logs can be filtered apart from the home data logs.
     */
    private static final String AI_PODCAST_TAG = "AI_PODCAST_TUNIHomeDataManager";

    /**
     * Resolved once at field initialisation and may be null. configA11yMode, sceneOperate,
     * containerInitialize and the scene helpers copy it into a local and check it, plus its
     * A11ySceneController, before use.
     */
    @Nullable
    private EaaService eaaService = MicroContext.findServiceByInterface(EaaService.class.getName());

    /**
     * The order of steps matters. initPlayStateListener also assigns both home card services. The
     * status listener manager has to exist before registerHomeStatusListener dereferences it. The
     * throttle valve has to exist before any listener callback submits a change.
     */
    public TUNIHomeDataManager(TUNIContext uniContext) {
        super(uniContext);
        // Either lookup may yield null. Playback methods check mPlaybackBizService, and AI bar
        // methods check mAIAssistantEnableService, before using them.
        mPlaybackBizService = (PlaybackBizService) MicroServiceManager.getInstance().findServiceByInterface(PlaybackBizService.class.getName());
        mAIAssistantEnableService = MicroContext.findServiceByInterface(AIAssistantEnableService.class.getName());

        // Initialize PlayStateListener
        initPlayStateListener();

        // Must be created before the registration at the end of the constructor and before any
        // observer calls registerHomeStatusListener, because that method uses this manager without
        // a null check.
        mHomeStatusListenerManager = new HomeStatusListenerManager();

        // Initialize HomePageDataThrottleValve
        initHomePageDataThrottleValve();

        // With no family service, no listeners are registered at start. A later family shift
        // observer can still register them for the new home.
        if (mAbsFamilyService != null) {
            // Register all status listeners for current home
            registerHomeStatusListener(mAbsFamilyService.getCurrentHomeId());
        }
    }

    // region home data
    private HomeInfoData createSuccess(HomeBean bean) {
        // Converts a HomeBean into the container's HomeInfoData. The id and coordinates become
        // strings, the admin flag, geo name, name and role are copied, and the home mode is
        // narrowed to 0, 1 or 2. onHomeChanged, the shared observer, getCurrentHomeInfo,
        // getHomeListInfo and executeHomePageDataChanged all build their payloads with it.
        HomeInfoData data = new HomeInfoData();
        data.homeId = String.valueOf(bean.getHomeId());
        data.longitude = String.valueOf(bean.getLon());
        data.latitude = String.valueOf(bean.getLat());
        data.admin = bean.isAdmin();
        data.address = bean.getGeoName();
        data.homeName = bean.getName();
        // Only modes 1 and 2 pass through unchanged, and any other value collapses to 0. For
        // example, homeMode 2 gives mode 2, while homeMode 0, 3 or -1 each give mode 0.
        int homeMode = bean.getHomeMode();
        //家庭模式   0：家    1:空间（整屋设计）  2： 泛设备
        if (homeMode == 1) {//空间（整屋设计）
            data.mode = 1;
        } else if (homeMode == 2) {//泛设备
            data.mode = 2;
        } else {//家庭模式   0：家
            data.mode = 0;
        }
        // The role is copied as the SDK returns it, with no mapping, unlike the mode above.
        data.role = bean.getRole();

        return data;
    }


    /**
     * Validates the id, parses both coordinates, and rounds them to two decimals for the update
     * request. The unrounded values go to the location refresh. For latitude "30.2768" the home is
     * saved with 30.28, while the refresh receives 30.2768. Every failure uses error code 0.
     */
    @Override
    public void updateHomeInfoData(HomeInfoData options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // A null options object and an empty homeId are rejected before any parsing.
        if (options == null || TextUtils.isEmpty(options.homeId)) {
            TUNIResultUtil.error(failure, 0, "Invalid input data");
            return;
        }
        try {
            String homeName = options.homeName;
            // A non-numeric homeId also throws NumberFormatException here and lands in the same
            // catch below as a bad coordinate, with the same message.
            long familyId = Long.parseLong(options.homeId);
            // Only zero is rejected here, so any other parsed value, including a negative one,
            // goes on to the update.
            if (familyId == 0) {
                TUNIResultUtil.error(failure, 0, "Invalid family ID: " + familyId);
                return;
            }
            // parseCoordinate throws on an empty string, so both latitude and longitude are
            // required even when only the name is being changed.
            double latitude = parseCoordinate(options.latitude, "latitude");
            double longitude = parseCoordinate(options.longitude, "longitude");
            // Rounds HALF_UP at scale 2. For example, 120.125 becomes 120.13 and -30.125 becomes
            // -30.13, because HALF_UP rounds ties away from zero.
            double roundedLatitude = roundToTwoDecimals(latitude);
            double roundedLongitude = roundToTwoDecimals(longitude);

            // An empty homeName falls back to the current home's name, which is read from the
            // family service rather than from the home being updated.
            String effectiveName = TextUtils.isEmpty(homeName) ? mAbsFamilyService.getCurrentHomeName() : homeName;
            // Longitude is passed before latitude in this call. The success and error listeners
            // here are the only path by which the caller's callbacks fire once validation has
            // passed.
            mAbsFamilyService.getHomeProxy().getThingHome(familyId).updateHome(effectiveName, roundedLongitude, roundedLatitude, options.address, null, true, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    TUNIResultUtil.error(failure, 0, error);
                }

                @Override
                public void onSuccess() {
                    // Dependent services are refreshed only when the updated home is the current
                    // one. The refresh receives the unrounded coordinates parsed above.
                    if (mAbsFamilyService.getCurrentHomeId() == familyId) {
                        try {
                            // A JSONException from building the event payload is printed and
                            // swallowed, so the caller still receives success for a home update
                            // that has already been saved.
                            sendChangeFamilyLocationEvent(latitude, longitude);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    TUNIResultUtil.success(success);
                }
            });

        } catch (NumberFormatException e) {
            // Reached for a malformed or empty coordinate and also for a non-numeric homeId, as
            // noted above.
            e.printStackTrace();
            TUNIResultUtil.error(failure, 0, "Invalid latitude or longitude format");
        } catch (Exception e) {
            // Catches other runtime failures thrown before or during the call to updateHome, such
            // as one from getHomeProxy, and reports the exception's localized message.
            e.printStackTrace();
            TUNIResultUtil.error(failure, 0, e.getLocalizedMessage());
        }
    }


    /**
     * Turns an empty value into a NumberFormatException whose message names the field. Otherwise
     * it defers to Double.parseDouble, so input like "1e2" is accepted as 100.0.
     */
    private double parseCoordinate(String coordinate, String name) throws NumberFormatException {
        if (TextUtils.isEmpty(coordinate)) {
            throw new NumberFormatException(name + " is empty");
        }
        return Double.parseDouble(coordinate);
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so 0.125 is rounded as
     * the decimal 0.125 to 0.13, not as its slightly different binary value.
     */
    private double roundToTwoDecimals(double value) {
        return BigDecimal.valueOf(value)
                .setScale(2, RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * Pushes new coordinates to the intelligence state service, as a JSON object with keys lat and
     * lng, and to the weather service. Each target is skipped when it cannot be found. org.json's
     * put rejects NaN and infinite doubles with a JSONException, which this method passes to its
     * caller.
     */
    public void sendChangeFamilyLocationEvent(double lat, double lon) throws JSONException {
        org.json.JSONObject params = new org.json.JSONObject();
        params.put("lat", lat);
        params.put("lng", lon);
        // Looked up on every call rather than cached, so a service that is present by then is used
        // even if it was missing when the plugin was built.
        AbsIntelligenceStateService service = (AbsIntelligenceStateService) MicroContext.findServiceByInterface(AbsIntelligenceStateService.class.getName());
        if (service != null) {
            service.refresh(params);
        }
        // The third argument to refreshWeather is passed as null here.
        AbsWeatherDataService absWeatherService = MicroContext.findServiceByInterface(AbsWeatherDataService.class.getName());
        if (absWeatherService != null) {
            absWeatherService.refreshWeather(lat, lon, null);
        }
    }


    /**
     * Registers a fresh shift observer on each call and keeps it in mOnFamilyChangeObserverList.
     * Success is reported as soon as the observer is registered, and every later shift sends
     * homeChanged with the new home, or with homeId "0" when the shift is to no home or the home
     * is not cached.
     */
    @Override
    public void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Without a family service the method returns without invoking either callback.
        if (mAbsFamilyService == null) {
            return;
        }
        // This observer overrides onFamilyShift, unlike the shared field observer, which
        // implements onFamilyChange of OnHomeFamilyChangeObserver.
        OnFamilyChangeObserver observer = new OnFamilyChangeObserver() {

            @Override
            public void onFamilyShift(long familyId, String currentFamilyName) {
                L.d("TUNIHomeDataManager", "onHomeChanged onFamilyShift, familyId:" + familyId);
                registerHomeStatusListener(familyId);
                mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
                    @Override
                    public void onSuccess(HomeBean bean, boolean isShared) {
                        ProgressUtils.hideLoadingViewFullPage();
                        // A shift to family id 0 is reported as homeChanged(null), which
                        // homeChanged turns into homeId "0".
                        if (0L == familyId) {
                            L.d("TUNIHomeDataManager", "onHomeChanged onFamilyShift, familyId is 0");
                            homeChanged(null);
                            return;
                        }
                        // The new home is read from the SDK cache. A cache miss is reported the
                        // same way as id 0, so the container sees homeId "0".
                        HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                        if (homeBean == null) {
                            L.d("TUNIHomeDataManager", "onHomeChanged onFamilyShift, homeBean is null");
                            homeChanged(null);
                            return;
                        }
                        L.d("TUNIHomeDataManager", "onHomeChanged onFamilyShift, homeBean.homeId=" + homeBean.getHomeId());
                        homeChanged(createSuccess(homeBean));
                    }

                    // A detail fetch error ends the notification silently, so no homeChanged event
                    // is sent for that shift.
                    @Override
                    public void onError(String errCode, String errMsg) {
                    }
                }, true);
            }
        };
        // Registration and bookkeeping happen together, so every observer in the list has been
        // registered and can be removed later by offHomeChanged.
        mAbsFamilyService.registerFamilyShiftObserver(observer);
        mOnFamilyChangeObserverList.add(observer);
        // Success here means only that the listener is in place, not that any shift has happened.
        TUNIResultUtil.success(success);
    }

    /**
     * Removes only the observers that onHomeChanged added. The shared observer field, registered
     * by registerHomeChangeListener, stays registered.
     */
    @Override
    public void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // When the family service is already gone, nothing can be unregistered, but the list is
        // still cleared below.
        for (OnFamilyChangeObserver observer : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
            }
        }
        mOnFamilyChangeObserverList.clear();
        TUNIResultUtil.success(success);
    }

    /**
     * Answers from the current HomeBean held by the family service, with no network request. Both
     * a missing service and a missing bean produce error code 0 with a null message.
     */
    @Override
    public void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Looks the service up again instead of reading mAbsFamilyService, so this method does not
        // depend on the field that onContainerDestroy clears.
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            HomeBean homeBean = absFamilyService.getCurrentHomeBean();
            if (homeBean != null) {
                TUNIResultUtil.success(success, createSuccess(homeBean));
            } else {
                TUNIResultUtil.error(failure, 0, null);
            }
        } else {
            TUNIResultUtil.error(failure, 0, null);
        }
    }

    /**
     * Sends the TUNIHomeDataManager.homeChanged event. A null payload is replaced by a
     * HomeInfoData whose only field set is homeId "0", so listeners always receive an object.
     */
    @Override
    public void homeChanged(HomeInfoData options) {
        if (getUniContext() == null) {
            return;
        }
        // Callers in onHomeChanged pass null for a shift to no home or to an uncached home.
        if (options == null) {
            options = new HomeInfoData();
            options.homeId = "0";
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.homeChanged", options);
    }

    /**
     * Emitted by executeHomePageDataChanged after the throttle valve fires. The payload is
     * forwarded unchanged, including a null one.
     */
    @Override
    public void onHomePageDataChanged(HomeInfoData options) {
        if (getUniContext() == null) {
            return;
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onHomePageDataChanged", options);
    }

    /**
     * Emitted by the shared family observer once home detail for the new family has loaded and the
     * home is in the SDK cache.
     */
    @Override
    public void onHomeChangeComplete(HomeInfoData options) {
        if (getUniContext() == null) {
            return;
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onHomeChangeComplete", options);
    }

    /**
     * Resolves a group's room through the device info service. The group id must parse to a
     * positive long. For example, "abc", "0" and "-5" all give DEVICEKIT_GROUP_ID_INVALID, while
     * "123" goes on to the lookup.
     */
    @Override
    public void getGroupRoomInfo(@NonNull GroupRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        long groupId = 0L;
        // An empty or null group id is rejected before parsing.
        if (TextUtils.isEmpty(params.groupId)) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }
        try {
            // A value that overflows a long also throws NumberFormatException and gets the same
            // invalid-id error.
            groupId = Long.parseLong(params.groupId);
            if (groupId <= 0L) {
                TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }
        AbsDevBaseInfoService devRoomService = (AbsDevBaseInfoService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (devRoomService == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // The true flag is passed together with both the numeric and the string form of the group
        // id. A null room becomes HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR.
        RoomBean bean = devRoomService.getRoomName(true, groupId, params.groupId);
        if (bean == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR, "room model is null");
            return;
        }
        GroupRoomInfoResponse response = new GroupRoomInfoResponse();
        response.roomId = bean.getRoomId();
        response.name = bean.getName();
        TUNIResultUtil.success(success, response);
    }

    /**
     * Resolves a device's room through the same device info service as getGroupRoomInfo. Only an
     * empty device id is checked before the lookup.
     */
    @Override
    public void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        AbsDevBaseInfoService devRoomService = (AbsDevBaseInfoService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (devRoomService == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // For a device the flag is false and the numeric id is -1, so the lookup relies on the
        // string device id alone.
        RoomBean bean = devRoomService.getRoomName(false, -1, params.deviceId);
        if (bean == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR, "room model is null");
            return;
        }
        GetDeviceRoomInfoResponse response = new GetDeviceRoomInfoResponse();
        response.roomId = bean.getRoomId();
        response.name = bean.getName();
        TUNIResultUtil.success(success, response);
    }


    // endregion

    private void initHomePageDataThrottleValve() {
        // Binds the valve to executeHomePageDataChanged with the 500 ms duration. Any code that
        // submits must run after this, which the constructor ensures.
        mHomePageDataThrottleValve = new ThrottleValve(DEFAULT_HOME_PAGE_DATA_THROTTLE_DURATION, this::executeHomePageDataChanged);
    }

    /**
     * Call this to notify user recycle that home page data has been changed.
     * Please call this method instead of {@link #executeHomePageDataChanged()}
     */
    private void onHomePageDataChangedWrapper() {
        // All change sources, namely the shared observer, the status listeners and
        // refreshHomeDetailWithNotification, come through here, so a burst of changes yields one
        // page data event.
        mHomePageDataThrottleValve.submit();
    }

    /**
     * Does nothing when the valve was never created or is already destroyed, so a repeated
     * teardown is harmless.
     */
    private void destroyHomePageDataThrottleValve() {
        if (mHomePageDataThrottleValve == null || mHomePageDataThrottleValve.isDestroyed()) {
            return;
        }

        // A change still waiting in the valve is run at once instead of being dropped, so the
        // container gets the last page data before teardown finishes.
        if (mHomePageDataThrottleValve.hasPendingCall()) {
            mHomePageDataThrottleValve.executeImmediate();
        }

        mHomePageDataThrottleValve.destroy();
    }

    /**
     * The action run by the throttle valve. It looks up the cached HomeBean for the home tracked
     * by the status listener manager, starts a scene list refresh, registers for scene data
     * changes, and emits onHomePageDataChanged. When the bean is not cached, the change is logged
     * and nothing is sent.
     */
    private void executeHomePageDataChanged() {
        HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(mHomeStatusListenerManager.getCurrentHomeId());
        // A missing bean also skips the scene refresh and the scene registration below, not just
        // the page data event.
        if (homeBean == null) {
            L.i("TUNIHomeDataManager", "executeHomePageDataChanged homeBean is null for homeId=" + mHomeStatusListenerManager.getCurrentHomeId());
            return;
        }

        L.i("TUNIHomeDataManager", "executeHomePageDataChanged homeId=" + homeBean.getHomeId());
        // Refresh scene list
        refreshSceneListWithNotification(String.valueOf(homeBean.getHomeId()));
        // Runs on every execution, so the scene data registration is made again after each
        // debounced change.
        registerSceneDataChanged();

        // Sent synchronously here. The scene event from the refresh above follows whenever
        // getSceneAll answers.
        onHomePageDataChanged(createSuccess(homeBean));
    }


    //region configA11yMode

    @Override
    public void configA11yMode(@NonNull ConfigA11yParams params, ITUNIChannelCallback<ThingPluginResult<A11yStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Sets the accessibility mode and reports the requested value back. It then schedules an
        // app relaunch with a 1000 ms delay, placed after the success reply so that reply is
        // issued first.
        EaaService eaaService = this.eaaService;
        if (eaaService != null) {
            eaaService.getAccessibilityModeManager().setAccessibilityModeEnabled(params.enable);
            A11yStatusResponse response = new A11yStatusResponse();
            response.enable = params.enable;
            TUNIResultUtil.success(success, response);
            // The relaunch is scheduled only in the branch where the mode was set. A missing
            // service reports an error instead.
            AppUtil.INSTANCE.relaunchAppWithDelay(true, 1000);
            return;
        }

        TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "EaaService is null!");
    }

    //endregion

    // region Refresh home and Register all status listeners
    private HomeStatusListenerManager mHomeStatusListenerManager;

    /**
     * Refresh homeDetail from remote
     *
     * @param success The <b>success</b> callback
     * @param error   The <b>error</b> callback
     */
    private void refreshHomeDetail(final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> error) {
        // Fetches home detail with flag false. Success reports to the caller before the home's
        // permission is requested, and an error carries both codes under INTERNAL_ERROR. It uses
        // mAbsFamilyService directly and relies on its callers to run while that field is set.
        mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
            @Override
            public void onSuccess(HomeBean bean, boolean isShared) {
                L.d("TUNIHomeDataManager", "refreshCurrentHome onSuccess");
                // Success is reported before the permission request so the caller is not held up
                // by it.
                TUNIResultUtil.success(success);
                // 获取定位权限
                HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
            }

            @Override
            public void onError(String errCode, String errMsg) {
                L.d("TUNIHomeDataManager", "refreshCurrentHome onError=" + errMsg + " errorCode=" + errCode);
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errCode, errMsg);
            }
        }, false);
    }

    /**
     * Register all status listeners, which includes home property change, home room change
     *
     * @param homeId Current home id
     */
    private void registerHomeStatusListener(long homeId) {
        // Registers, for one home, a property change callback and a room change callback with the
        // manager. Property and room data changes submit to the throttle valve directly. Room
        // renames and reorders re-fetch home detail first, and that fetch's success path submits.
        mHomeStatusListenerManager.registerHomeStatusListener(homeId, new HomeStatusCallback() {

            @Override
            public String getLogTag() {
                return "TUNIHomeDataManager";
            }

            @Override
            public void onDataChanged() {
                // Goes through the valve, so rapid property updates merge into one page data
                // event.
                onHomePageDataChangedWrapper();
            }
        }, new HomeRoomInfoChangeCallback() {
            @Override
            public String getLogTag() {
                return "TUNIHomeDataManager";
            }

            @Override
            public void onDataChanged() {
                onHomePageDataChangedWrapper();
            }

            @Override
            public void onRoomNameChanged(long roomId, String newName) {
                L.i("TUNIHomeDataManager", "onRoomNameChanged roomId=" + roomId + " name=" + newName);
                // Rather than submitting directly, a rename or reorder re-fetches home detail with
                // flag false. refreshHomeDetailWithNotification then submits when the fetch
                // succeeds.
                refreshHomeDetailWithNotification(false);
            }

            @Override
            public void onRoomOrderChanged() {
                L.i("TUNIHomeDataManager", "onRoomOrderChanged");
                refreshHomeDetailWithNotification(false);
            }
        });
    }

    // endregion

    //region common

    @Override
    public void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Registers this plugin on the SDK event bus so onEvent receives GeneralEventModel posts
        // about member changes.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Unregistering stops onEvent, and with it the three member events.
        ThingSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Sent when onEvent sees action "removeMember". The payload carries the member id as a string
     * and the outcome flag.
     */
    @Override
    public void onRemoveMemberHandler(MemberHandlerResponse options) {
        if (getUniContext() == null) {
            return;
        }

        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onRemoveMemberHandler", options);
    }

    @Override
    public void onResetMemberNameHandler(MemberHandlerResponse options) {
        if (getUniContext() == null) {
            return;
        }

        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onResetMemberNameHandler", options);
    }

    @Override
    public void onResetMemberRoleHandler(MemberHandlerResponse options) {
        if (getUniContext() == null) {
            return;
        }

        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onResetMemberRoleHandler", options);
    }

    /**
     * Turns member action broadcasts into container events. Only the actions removeMember,
     * resetMemberName and resetMemberRole are forwarded, and anything else, or a null bundle, is
     * ignored.
     */
    public void onEvent(GeneralEventModel generalEventModel) {
        BaseBundle bundle = generalEventModel.getBundle();
        if (bundle != null) {
            MemberHandlerResponse response = new MemberHandlerResponse();
            // BaseBundle.getLong returns 0 for a missing key, so an absent memberId is reported as
            // "0".
            response.memberId = "" + bundle.getLong("memberId");
            // A missing success key reads as false.
            response.success = bundle.getBoolean("success");
            String action = bundle.getString("action");
            // TextUtils.equals tolerates a null action, which matches none of the names and is
            // ignored.
            if (TextUtils.equals(action, "removeMember")) {
                onRemoveMemberHandler(response);
            } else if (TextUtils.equals(action, "resetMemberName")) {
                onResetMemberNameHandler(response);
            } else if (TextUtils.equals(action, "resetMemberRole")) {
                onResetMemberRoleHandler(response);
            }
        }
    }

    // endregion


    //region before mobile-home

    @Override
    public void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Queries the home list before refreshing detail. When the list is empty, the detail
        // refresh and both callbacks wait for the next family change, through a one-time observer,
        // instead of failing.
        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    L.d("TUNIHomeDataManager", "refreshCurrentHome onSuccess size=" + homeBeans.size());
                    // With no homes yet there is no current home to refresh, so the refresh is
                    // deferred until a family becomes current.
                    if (homeBeans.isEmpty()) {
                        OnHomeFamilyChangeObserver observer = new OnHomeFamilyChangeObserver() {

                            @Override
                            public void onFamilyChange(long homeId, String currentFamilyName) {
                                L.d("TUNIHomeDataManager", "refreshCurrentHome onFamilyChange=" + homeId);
                                registerHomeStatusListener(homeId);
                                // The observer removes itself on its first call, so it refreshes
                                // once and does not stay registered.
                                mAbsFamilyService.unRegisterFamilyShiftObserver(this);
                                refreshHomeDetail(success, failure);
                            }
                        };
                        mAbsFamilyService.registerFamilyShiftObserver(observer);
                        return;
                    }
                    // With at least one home, the detail refresh runs straight away, and its
                    // callbacks answer the caller.
                    refreshHomeDetail(success, failure);
                }

                @Override
                public void onError(String errorCode, String error) {
                    TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, errorCode, error);
                }
            });
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    /**
     * Creates a home through HomeInnerKitPresenter. The repository service is needed only for the
     * home list query that follows. Coordinates go through NumUtils.safeDoubleParse. After
     * creation the home list is queried again, and success carries the new home's id only after
     * that query returns.
     */
    @Override
    public void createHome(@NonNull CreateHomeParams params, ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            L.i("TUNIHomeDataManager", "start createHome homeName=" + params.homeName + " mode=" + params.mode);
            // Arguments go in the order name, mode, longitude, latitude, address, rooms, with
            // longitude before latitude as in updateHomeInfoData.
            new HomeInnerKitPresenter().createHome(params.homeName, params.mode.intValue(),
                    NumUtils.safeDoubleParse(params.longitude).doubleValue(),
                    NumUtils.safeDoubleParse(params.latitude).doubleValue(), params.address, params.rooms,
                    new IThingHomeResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            L.i("TUNIHomeDataManager", "createHome onError homeName=" + params.homeName);
                            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                        }

                        @Override
                        public void onSuccess(HomeBean bean) {
                            L.i("TUNIHomeDataManager", "createHome onSuccess homeId=" + bean.getHomeId() + " homeType=" + bean.getHomeMode() + " homeName=" + bean.getName());
                            // The list query must succeed too. If it fails, the caller gets an
                            // error even though the home was already created.
                            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    L.d("TUNIHomeDataManager", "queryHomeList error:" + errorMsg);
                                    TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                                }

                                @Override
                                public void onSuccess(List<HomeBean> homeBeans) {
                                    L.i("TUNIHomeDataManager", "queryHomeList size:" + homeBeans.size());
                                    HomeIdBean homeIdBean = new HomeIdBean();
                                    // The id comes from the created bean, not from the queried
                                    // list, which is only logged by size.
                                    homeIdBean.homeId = String.valueOf(bean.getHomeId());
                                    TUNIResultUtil.success(success, homeIdBean);
                                }
                            });
                        }
                    });
        } else {
            L.i("TUNIHomeDataManager", "AbsHomeRepoService is null");
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    /**
     * Asks the member service for an invitation code and message for a home. A null role uses the
     * overload that takes just the home id. A role selects the overload that also takes role and
     * customRoleId. Both overloads map the answer the same way.
     */
    @Override
    public void inviteMember(@NonNull InviteParams options, final ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mAbsFamilyService != null && mAbsFamilyService.getHomeProxy() != null) {
            // Only a null role picks the plain overload, so any non-null role, together with
            // customRoleId as given, takes the custom branch.
            if (options.role == null) {// Do not customize objects
                mAbsFamilyService.getHomeProxy().getMemberInstance().getInvitationMessage(options.homeId, new IThingDataCallback<InviteMessageBean>() {
                    @Override
                    public void onSuccess(InviteMessageBean result) {
                        InvitationMessageBean data = new InvitationMessageBean();
                        data.invitationCode = result.getInvitationCode();
                        data.invitationMsgContent = result.getInvitationMsgContent();
                        TUNIResultUtil.success(success, data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                    }
                });
            } else {// Customize object
                // customRoleId is passed as received and may be null alongside a non-null role.
                mAbsFamilyService.getHomeProxy().getMemberInstance().getInvitationMessage(options.homeId, options.role, options.customRoleId, new IThingDataCallback<InviteMessageBean>() {
                    @Override
                    public void onSuccess(InviteMessageBean result) {
                        InvitationMessageBean data = new InvitationMessageBean();
                        data.invitationCode = result.getInvitationCode();
                        data.invitationMsgContent = result.getInvitationMsgContent();
                        TUNIResultUtil.success(success, data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                    }
                });
            }
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
        }

    }

    /**
     * Registers the shared observer field, whose changes lead to onHomeChangeComplete and page
     * data events rather than homeChanged.
     */
    @Override
    public void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        L.d("TUNIHomeDataManager", "registerHomeChangeListener mAbsFamilyService=" + mAbsFamilyService);
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
            return;
        }
        // The same instance is removed by unregisterHomeChangeListener and by onContainerDestroy.
        mAbsFamilyService.registerFamilyShiftObserver(observer);
        TUNIResultUtil.success(success);
    }

    @Override
    public void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
            return;
        }
        mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
        TUNIResultUtil.success(success);
    }

    /**
     * Completes an overlay permission request started by requestOverlaysPermission. Other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Compares an Integer constant with an int, so the constant is unboxed and compared by
        // value.
        if (requestCode == OVERLAYS_PERMISSION_REQ_CODE) {
            // Whether the permission was granted is read from Settings.canDrawOverlays. resultCode
            // is only logged.
            boolean grant = Settings.canDrawOverlays(getActivity());
            L.i(AI_PODCAST_TAG, "onActivityResult, requestOverlaysPermission result: " + resultCode + ", grant=" + grant);
            if (mGrantCallback != null)
                mGrantCallback.accept(grant);
            // Cleared after use so that a later result with the same code does not fire an old
            // callback.
            mGrantCallback = null;
        }
    }

    /**
     * Teardown order: the base class first, then the family list service, both kinds of family
     * observers, the play state listener, the throttle valve, and the status listener manager.
     * Last, the service fields are set to null so later calls take their null branches.
     */
    @Override
    public void onContainerDestroy() {
        // super.onContainerDestroy() runs first, so getUniContext() may already be unusable when
        // the throttle flush below sends its event, in which case the event senders return early.
        super.onContainerDestroy();
        if (mAbsFamilyListService != null) {
            mAbsFamilyListService.onDestroy();
        }
        // Same removal as offHomeChanged, repeated here so a container that never called
        // offHomeChanged leaves no observers behind.
        for (OnFamilyChangeObserver observer : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
            }
        }
        mOnFamilyChangeObserverList.clear();
        // The shared observer is removed separately because it never appears in
        // mOnFamilyChangeObserverList.
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
        }
        // Unregister PlayStateListener
        if (mPlaybackBizService != null && mPlayStateListener != null) {
            // Unregistration errors are logged and swallowed, so teardown continues with the
            // remaining steps.
            try {
                mPlaybackBizService.unRegisterPlayStateListener(mPlayStateListener);
                L.i(AI_PODCAST_TAG, "unRegisterPlayStateListener in onContainerDestroy");
            } catch (Exception e) {
                L.e(AI_PODCAST_TAG, "unRegisterPlayStateListener error: ", e);
            }
        }
        // The listener is dropped after unregistering. A later registerStateChangeListener would
        // pass null to the service.
        mPlayStateListener = null;
        // Cleanup HomePageDataThrottleValve
        destroyHomePageDataThrottleValve();
        // Cleanup mHomeStatusListenerManager
        if (mHomeStatusListenerManager != null) {
            // The manager is cleaned up only after the throttle flush above, because a flushed
            // executeHomePageDataChanged reads the current home id from it.
            mHomeStatusListenerManager.cleanup();
            mHomeStatusListenerManager = null;
        }
        if (mPlaybackBizService != null) {
            mPlaybackBizService = null;
        }
        // Drops any pending overlay permission consumer, so a late onActivityResult finds nothing
        // to call.
        mGrantCallback = null;
        mAbsFamilyListService = null;
        mAbsFamilyService = null;
    }

    //end region

    //region v2 homecard API

    @Override
    public void addDIYHomeCard(@NonNull AddDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The numeric gid is turned into a string for the V2 call, and card errors carry
        // INTERNAL_ERROR with the card error code and message.
        addDIYHomeCardV2(params.gid.toString(), params.card, new AddDIYHomeCardCallback() {
            @Override
            public void onResult() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onError(String errorCode, String e) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, e);
            }
        });
    }

    /**
     * Adds one card after two checks. The card type's classify must list an entry of the same
     * type, and the advanced card service must accept the type. For example, type 7 maps to the
     * Device classify. If that list contains an entry of type 7 and the type is valid, one
     * CardAddInfo is posted.
     */
    public void addDIYHomeCardV2(@NonNull String gid, @NonNull DIYHomeCardWithStyle card, final AddDIYHomeCardCallback callback) {
        // The cloud lists addable entries per classify, not per card type, so the type is mapped
        // first.
        int cardTypeId = mapTypeToClassify(card.type);
        mAbsHomeCardService.getCardDataList(gid, cardTypeId, new Business.ResultListener<ArrayList<AddEntryBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AddEntryBean> bean, String apiName) {
                L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure:" + bizResponse.errorMsg);
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AddEntryBean> bean, String apiName) {
                // The first entry whose type matches decides the outcome. Later entries are not
                // examined.
                for (AddEntryBean entryBean : bean) {
                    L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType());
                    // The type comes from the entry list, and validity is checked separately
                    // below. An entry can be listed and still be refused as unsupported.
                    if (entryBean.getType() == card.type) {
                        L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " support");
                        // Checked only after the cloud has listed the type, so
                        // CARD_TYPE_NOT_SUPPORT means listed but not valid on this client.
                        boolean isSupportCard = mAbsHomeAdvCardService.isValidCardType(card.type);
                        L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess: isSupportCard=" + isSupportCard);


                        if (isSupportCard) {
                            // Type found, add the card
                            CardAddInfo cardAddInfo = new CardAddInfo(card.type, card.style == null ? 0 : card.style, card.contentId == null ? "" : card.contentId);
                            ArrayList<CardAddInfo> cardAddInfos = new ArrayList<>();
                            cardAddInfos.add(cardAddInfo);
                            // The add request takes a list, but exactly one card is sent per call.
                            mAbsHomeCardService.addHomeCard(gid, cardAddInfos, new Business.ResultListener<JSONObject>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse1, JSONObject bean, String apiName) {
                                    L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure:" + bizResponse1.errorMsg);
                                    callback.onError(bizResponse1.errorCode, bizResponse1.errorMsg);
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse1, JSONObject bean, String apiName) {
                                    L.d("TUNIHomeDataManager", "addDIYHomeCard onSuccess:" + bean);
                                    callback.onResult();
                                }
                            });
                        } else {
                            L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure: card type is not support");
                            callback.onError("CARD_TYPE_NOT_SUPPORT", "card type is not support");
                        }

                        // Returns after the first matching entry whatever the outcome, so
                        // CARD_TYPE_NOT_FOUND below is reported only when no entry matched.
                        return;
                    }
                }
                // Reached when the list for that classify has no entry of the card's type, or is
                // empty.
                L.d("TUNIHomeDataManager", "addDIYHomeCard onFailure: not found type=" + card.type);
                callback.onError("CARD_TYPE_NOT_FOUND", "not found card type");
            }
        });
    }

    /**
     * Removes one card from the home given by gid, reporting through the same INTERNAL_ERROR
     * mapping as addDIYHomeCard.
     */
    @Override
    public void removeDIYHomeCard(@NonNull RemoveDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        removeDIYHomeCardV2(params.gid, params.card, new RemoveDIYHomeCardCallback() {
            @Override
            public void onResult() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onError(String errorCode, String e) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, e);
            }
        });
    }

    /**
     * Reads the home's current card list and deletes the first matching card. With a contentId,
     * both type and content id must match. Without one, the first card of that type is deleted. No
     * match gives CARD_NOT_FOUND.
     */
    public void removeDIYHomeCardV2(@NonNull Long gid, @NonNull DIYHomeCard card, final RemoveDIYHomeCardCallback callback) {
        mAbsHomeCardService.getHomeCardList(gid, new Business.ResultListener<HomeSyncCardInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeSyncCardInfo bean, String apiName) {
                L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure:" + bizResponse.errorMsg);
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeSyncCardInfo bean, String apiName) {
                L.d("TUNIHomeDataManager", "removeDIYHomeCard onSuccess:" + bean);
                // A non-empty contentId narrows the match to one content. An empty or null
                // contentId takes the type-only branch below.
                if (!TextUtils.isEmpty(card.contentId)) {
                    for (HomeCardData temp : bean.getList()) {
                        // The card's content id is compared with equals on the card's value,
                        // against the requested contentId.
                        if (temp.getCardType() == card.type && temp.getCardContentId().equals(card.contentId)) {
                            mAbsHomeCardService.deleteHomeCard(gid.toString(), temp.getCardId(), new Business.ResultListener<Boolean>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse1, Boolean bean1, String apiName1) {
                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure:" + bizResponse1.errorMsg);
                                    callback.onError(bizResponse1.errorCode, bizResponse1.errorMsg);
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse1, Boolean bean1, String apiName1) {
                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onSuccess:" + bean1);
                                    callback.onResult();
                                }
                            });
                            // Only the first match is deleted. Other cards of the same type and
                            // content stay in place.
                            return;
                        }
                    }

                } else {
                    // Without a contentId, the first card of the type in list order is deleted,
                    // whatever its content.
                    for (HomeCardData temp : bean.getList()) {
                        if (temp.getCardType() == card.type) {
                            mAbsHomeCardService.deleteHomeCard(gid.toString(), temp.getCardId(), new Business.ResultListener<Boolean>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse1, Boolean bean1, String apiName1) {
                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure:" + bizResponse1.errorMsg);
                                    callback.onError(bizResponse1.errorCode, bizResponse1.errorMsg);
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse1, Boolean bean1, String apiName1) {
                                    L.d("TUNIHomeDataManager", "removeDIYHomeCard onSuccess:" + bean1);
                                    callback.onResult();
                                }
                            });
                            return;
                        }
                    }
                }
                // Reached when no card matched in the branch that ran. The log mentions only the
                // type.
                L.d("TUNIHomeDataManager", "removeDIYHomeCard onFailure: not found type=" + card.type);
                callback.onError("CARD_NOT_FOUND", "not found card");
            }
        });
    }

    /**
     * Asks whether a card type can be shown for a home. Only the card's type is passed on, so its
     * contentId and style play no part.
     */
    @Override
    public void canDisplayDIYHomeCard(@NonNull CanDisplayDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult<CanDisplayDIYHomeCardResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // A false result arrives through success, and only a failed list request reaches the error
        // callback.
        canDisplayDIYHomeCardV2(params.gid.toString(), params.card.type, new DisplayDIYHomeCardCallback() {
            @Override
            public void onResult(CanDisplayDIYHomeCardResult data) {
                TUNIResultUtil.success(success, data);
            }

            @Override
            public void onError(String errorCode, String e) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, e);
            }
        });
    }

    /**
     * Runs the same lookup as addDIYHomeCardV2 but reports instead of adding. The result is true
     * only when the classify list contains the type and the type is valid. A missing type or an
     * invalid type gives false through onResult, not onError.
     */
    public void canDisplayDIYHomeCardV2(@NonNull String gid, int type, final DisplayDIYHomeCardCallback callback) {
        int cardTypeId = mapTypeToClassify(type);
        mAbsHomeCardService.getCardDataList(gid, cardTypeId, new Business.ResultListener<ArrayList<AddEntryBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AddEntryBean> bean, String apiName) {
                L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onFailure:" + bizResponse.errorMsg);
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AddEntryBean> bean, String apiName) {
                // One result object is filled in and returned on every path that reaches onResult.
                CanDisplayDIYHomeCardResult result = new CanDisplayDIYHomeCardResult();
                for (AddEntryBean entryBean : bean) {
                    L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType());
                    // As in addDIYHomeCardV2, the first entry of the matching type decides the
                    // answer.
                    if (entryBean.getType() == type) {
                        L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " support");
                        boolean isSupportCard = mAbsHomeAdvCardService.isValidCardType(type);
                        L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: isSupportCard=" + isSupportCard);
                        if (isSupportCard) {
                            L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " support");
                            result.result = true;
                            callback.onResult(result);
                        } else {
                            L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: entryBean.type=" + entryBean.getType() + " not support");
                            result.result = false;
                            callback.onResult(result);
                        }

                        // The loop stops at the first matching entry, so the not-found branch
                        // below handles only an absence.
                        return;
                    }
                }
                // An empty entry list, or one without the type, gives result false.
                L.d("TUNIHomeDataManager", "canDisplayDIYHomeCard onSuccess: not found type=" + type);
                result.result = false;
                callback.onResult(result);
            }

        });
    }

    /**
     * Checks whether a card is already on the home. As with the other card queries, a false answer
     * is a success and the error callback covers request failures.
     */
    @Override
    public void didDisplayDIYHomeCard(@NonNull DidDisplayDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult<DidDisplayDIYHomeCardResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        didDisplayDIYHomeCardV2(params.gid, params.card, new DidDisplayDIYHomeCardCallback() {
            @Override
            public void onResult(DidDisplayDIYHomeCardResult data) {
                TUNIResultUtil.success(success, data);
            }

            @Override
            public void onError(String errorCode, String e) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, e);
            }
        });
    }

    /**
     * Reads the home's current cards. The result is true if any card has the requested type and,
     * when contentId is given, the same content id. Otherwise it is false.
     */
    public void didDisplayDIYHomeCardV2(@NonNull Long gid, @NonNull DIYHomeCard card, final DidDisplayDIYHomeCardCallback callback) {
        mAbsHomeCardService.getHomeCardList(gid, new Business.ResultListener<HomeSyncCardInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, HomeSyncCardInfo bean, String apiName) {
                L.d("TUNIHomeDataManager", "didDisplayDIYHomeCard onFailure:" + bizResponse.errorMsg);
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, HomeSyncCardInfo bean, String apiName) {
                L.d("TUNIHomeDataManager", "didDisplayDIYHomeCard onSuccess:" + bean);
                DidDisplayDIYHomeCardResult result = new DidDisplayDIYHomeCardResult();
                // The same split as removeDIYHomeCardV2. An empty contentId matches by type alone.
                if (TextUtils.isEmpty(card.contentId)) {
                    for (HomeCardData temp : bean.getList()) {
                        if (temp.getCardType() == card.type) {
                            result.result = true;
                            callback.onResult(result);
                            return;
                        }
                    }
                } else {
                    for (HomeCardData temp : bean.getList()) {
                        if (temp.getCardType() == card.type && temp.getCardContentId().equals(card.contentId)) {
                            result.result = true;
                            callback.onResult(result);
                            return;
                        }
                    }
                }

                // No card matched in the branch that ran, or the list was empty.
                result.result = false;
                callback.onResult(result);
            }
        });

    }

    //endregion v2 homecard AP

    //region hideAIBar

    @Override
    public void hideAIBar(@NonNull HideAIBarParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Runs on the UI thread because it animates and hides a view. The activity is found by app
        // id and page id, then the AI bar in its view tree. A missing activity or bar leaves
        // nothing to hide.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                L.i("TUNIHomeDataManager", "AIBARView  hideAIBar  param id:" + params.id);
                final Activity activity = AIBarUtils.getActivityByPageId(getUniContext().getAppId(), params.id);
                if (activity != null) {
                    AIBarView view = TUNIViewUtil.getAIBarInViewTree(activity);
                    if (view != null) {
                        L.i("TUNIHomeDataManager", "AIBARView  hideAIBar  param id:" + params.id + "view pageId:" + view.getTag());
                        view.hideAIBarAnim(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                view.setVisibility(View.GONE);
                                return null;
                            }
                        });
                    }
                }
            }
        });
    }

    //endregion

    //region getHomeListInfo

    @Override
    public void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Lists all homes through the repository's home manager, each converted by createSuccess
        // in the order the manager returns them. Errors pass only the message, not the code.
        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    HomeListData homeListData = new HomeListData();
                    homeListData.homeList = new ArrayList<>();
                    for (HomeBean bean : homeBeans) {
                        HomeInfoData homeInfoData = createSuccess(bean);
                        homeListData.homeList.add(homeInfoData);
                    }
                    L.d("TUNIHomeDataManager", "homeList.size:" + homeListData.homeList.size());
                    TUNIResultUtil.success(success, homeListData);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorMsg);
                }
            });
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    //endregion


    // region home data

    @Override
    public void switchHome(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // The same as switchHomeDialog with hiddenHouseManager set to false.
        SwitchHomeData options = new SwitchHomeData();
        options.hiddenHouseManager = false;
        switchHomeDialog(options, success, failure);
    }

    @Override
    public void switchHomeDialog(@NonNull SwitchHomeData options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Returns without a callback when the list service is gone or there is no activity.
        if (mAbsFamilyListService == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success is reported right after the list is shown, not after the user picks a
                // home. The pick arrives through the family shift observers.
                mAbsFamilyListService.show(getActivity(), options.hiddenHouseManager, null);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void AIBarSize(ITUNIChannelCallback<ThingPluginResult<AIBarSizeResult>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Converts the bar height from pixels to dp, rounding half up. The opaque height is that
        // value minus 32 percent of it, rounded. For example, 200 px at density 2.75 gives
        // (int)(72.73 + 0.5) = 73 dp, and the opaque height is 73 - (int)(23.36 + 0.5) = 73 - 23 =
        // 50. When the NG assistant is disabled, both heights are 0.
        if (mAIAssistantEnableService != null) {
            int heightPx = 0;
            if (mAIAssistantEnableService.enableNGAssistant()) {
                heightPx = (int) (mAIAssistantEnableService.getAIBarViewHeight(getActivity()) / getActivity().getResources().getDisplayMetrics().density + 0.5f);
            }
            AIBarSizeResult result = new AIBarSizeResult();
            result.height = heightPx;
            result.opaqueHeight = heightPx - (int) (heightPx * 0.32f + 0.5f);
            result.opaqueWidth = 0;
            TUNIResultUtil.success(success, result);

        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AIAssistantEnableService is null");
        }
    }

    //endregion

    // region home management

    @Override
    public void registerStateChangeListener(@Nullable ITUNIChannelCallback<ThingPluginResult> successCallback, @Nullable ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A missing playback service is reported as UNDEFINED_SERVICE_ERROR. Registration errors
        // thrown by the service are mapped to INTERNAL_ERROR.
        if (mPlaybackBizService == null) {
            L.e(AI_PODCAST_TAG, "registerStateChangeListener failed: mPlaybackBizService is null");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "PlaybackBizService is null");
            return;
        }
        try {
            mPlaybackBizService.registerPlayStateListener(mPlayStateListener);
            L.i(AI_PODCAST_TAG, "registerStateChangeListener success");
            TUNIResultUtil.success(successCallback);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "registerStateChangeListener failed: ", e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void unregisterStateChangeListener(@Nullable ITUNIChannelCallback<ThingPluginResult> successCallback, @Nullable ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Unregisters the same listener instance that registerStateChangeListener registered and
        // that each play call passes.
        if (mPlaybackBizService == null) {
            L.e(AI_PODCAST_TAG, "unregisterStateChangeListener failed: mPlaybackBizService is null");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "PlaybackBizService is null");
            return;
        }
        try {
            mPlaybackBizService.unRegisterPlayStateListener(mPlayStateListener);
            L.i(AI_PODCAST_TAG, "unregisterStateChangeListener success");
            TUNIResultUtil.success(successCallback);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "unregisterStateChangeListener failed: ", e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void mediaPlayerControl(@NonNull ThingMediaControlParams params, @Nullable ITUNIChannelCallback<ThingPluginResult> successCallback, @Nullable ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Dispatches playback operations. PLAY validates its data and reports by itself. RESUME,
        // PAUSE, RELEASE and SYNC report success once the work has been posted to the main thread,
        // so a later failure there is only logged. Unknown ops get INTERNAL_ERROR.
        String op = params.op;
        switch (op) {
            case "PLAY":
                handlePlayOperation(params.data, successCallback, errorCallback);
                break;
            case "RESUME":
                handleResumeOperation();
                TUNIResultUtil.success(successCallback);
                break;
            case "PAUSE":
                handlePauseOperation();
                TUNIResultUtil.success(successCallback);
                break;
            case "RELEASE":
                handleReleaseOperation();
                TUNIResultUtil.success(successCallback);
                break;
            case "SYNC":
                handleSyncOperation();
                TUNIResultUtil.success(successCallback);
                break;
            default:
                L.w(AI_PODCAST_TAG, "mediaPlayerControl op=" + params.op + " not support");
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "op not support");
                break;
        }
    }

    /**
     * Reads podcastId and instanceId, which are both required, from the JSON data. It rewrites the
     * time fields in milliseconds and starts playback on the main thread. Second-based values are
     * multiplied by 1000, and the explicit millisecond keys override them. For {"offset":12} the
     * player gets offset 12000. For {"offset":12,"offsetMs":12500} it gets 12500.
     */
    private void handlePlayOperation(String data, @Nullable ITUNIChannelCallback<ThingPluginResult> successCallback, @Nullable ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String podcastId = jsonObject.getString("podcastId");
            String instanceId = jsonObject.getString("instanceId");
            Long offset = jsonObject.getLong("offset");
            Long duration = jsonObject.getLong("offsetMs");
            L.i(AI_PODCAST_TAG, "handlePlayOperation podcastId=" + podcastId + " instanceId=" + instanceId + " showFloatWindow=" + jsonObject.getBoolean("showFloatWindow") + " offset=" + offset + " offsetMs=" + duration);

            if (podcastId == null || instanceId == null) {
                L.e(AI_PODCAST_TAG, "handlePlayOperation podcastId or instanceId is null");
                TUNIResultUtil.error(errorCallback, TUNIPluginError.LACK_OF_PARAM, "podcastId or instanceId is null");
                return;
            }

            // Captured before dispatch so the no-activity branch has a context to play in.
            final Application application = MicroContext.getApplication();

            // Set on every play request before it is forwarded.
            jsonObject.put("playSource", -1);
            // Converts seconds to milliseconds in place. The offsetMs check that follows runs
            // afterwards, so a millisecond value wins over the converted one.
            if (jsonObject.containsKey("offset")) {
                jsonObject.put("offset", jsonObject.getLong("offset") * 1000);
            }
            // Overrides offset with the millisecond value when both keys are present.
            if (jsonObject.containsKey("offsetMs")) {
                jsonObject.put("offset", jsonObject.getLong("offsetMs"));
            }
            if (jsonObject.containsKey("duration")) {
                jsonObject.put("duration", jsonObject.getLong("duration") * 1000);
            }
            if (jsonObject.containsKey("durationMs")) {
                jsonObject.put("duration", jsonObject.getLong("durationMs"));
            }
            // With an activity, playback waits for the overlay permission check. Without one, it
            // plays through the application context with no check.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    checkOverlaysAndPlay(jsonObject);
                });
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    playInContext(application, jsonObject);
                });
            }

            // Success only means the request was parsed and posted. Player progress and errors
            // arrive through the play state listener.
            TUNIResultUtil.success(successCallback);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePlayOperation error: ", e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Runs the overlay check on the UI thread. Play is called once the consumer receives a value,
     * whether true or false, and the grant is only logged. Exceptions from the dialog or from play
     * are logged and swallowed.
     */
    private void checkOverlaysAndPlay(JSONObject jsonObject) {
        try {
            // The consumer can be called straight away when permission already exists, or later
            // from the dialog's cancel button or from onActivityResult.
            checkOverlaysPermission(getActivity(), (grant) -> {
                L.w(AI_PODCAST_TAG, "handlePlayOperation checkOverlaysPermission callback, granted=" + grant);
                mPlaybackBizService.play(getActivity(), jsonObject.toJSONString(), mPlayStateListener);
            });
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePlayOperation error: ", e);
        }
    }

    /**
     * Used when no activity is available. Playback is started with the given context and the
     * shared listener.
     */
    private void playInContext(Context context, JSONObject jsonObject) {
        try {
            mPlaybackBizService.play(context, jsonObject.toJSONString(), mPlayStateListener);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePlayOperation error: ", e);
        }
    }

    /**
     * Every non-play op follows this pattern. On the activity's UI thread the service gets the
     * activity. Otherwise a main-looper handler hands it the application context. Exceptions
     * during scheduling and during the call are logged, and the caller has already received
     * success.
     */
    private void handleResumeOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handleResumeOperation");
            final Application application = MicroContext.getApplication();
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::resumePlaybackOnUi);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> resumePlaybackInContext(application));
            }

        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleResumeOperation error: ", e);
        }
    }

    /**
     * Runs on the activity's UI thread and passes the activity to the service.
     */
    private void resumePlaybackOnUi() {
        try {
            mPlaybackBizService.resume(getActivity());
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleResumeOperation error: ", e);
        }
    }

    /**
     * Fallback for when no activity exists, posted through a main-looper Handler with the
     * application context.
     */
    private void resumePlaybackInContext(Context context) {
        try {
            mPlaybackBizService.resume(context);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleResumeOperation error: ", e);
        }
    }

    /**
     * The same dispatch as handleResumeOperation, calling pause instead.
     */
    private void handlePauseOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handlePauseOperation");
            final Application application = MicroContext.getApplication();
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::pausePlaybackOnUi);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> pausePlaybackInContext(application));
            }

        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePauseOperation error: ", e);
        }
    }

    private void pausePlaybackOnUi() {
        try {
            mPlaybackBizService.pause(getActivity());
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePauseOperation error: ", e);
        }
    }

    private void pausePlaybackInContext(Context context) {
        try {
            mPlaybackBizService.pause(context);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handlePauseOperation error: ", e);
        }
    }

    /**
     * The same dispatch as handleResumeOperation, calling release instead.
     */
    private void handleReleaseOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handleReleaseOperation");
            final Application application = MicroContext.getApplication();
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::releasePlaybackOnUi);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> releasePlaybackInContext(application));
            }

        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleReleaseOperation error: ", e);
        }
    }

    private void releasePlaybackOnUi() {
        try {
            mPlaybackBizService.release(getActivity());
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleReleaseOperation error: ", e);
        }
    }

    private void releasePlaybackInContext(Context context) {
        try {
            mPlaybackBizService.release(context);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleReleaseOperation error: ", e);
        }
    }

    /**
     * The same dispatch as handleResumeOperation, calling sync. The service's answer arrives
     * through onSyncing on the play state listener.
     */
    private void handleSyncOperation() {
        try {
            L.i(AI_PODCAST_TAG, "handleSyncOperation");
            final Application application = MicroContext.getApplication();
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::syncPlaybackOnUi);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> syncPlaybackInContext(application));
            }

        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleSyncOperation error: ", e);
        }
    }

    private void syncPlaybackOnUi() {
        try {
            mPlaybackBizService.sync(getActivity());
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleSyncOperation error: ", e);
        }
    }

    private void syncPlaybackInContext(Context context) {
        try {
            mPlaybackBizService.sync(context);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "handleSyncOperation error: ", e);
        }
    }

    /**
     * Initialize PlayStateListener
     */
    private void initPlayStateListener() {
        // Builds the shared listener. Player callbacks become ThingPlayerStateHandlerResponse
        // events with a numeric status and a JSON data string: 0 buffering, 1 progress, 2 paused,
        // 3 error, 4 completed, 5 syncing, 6 closed and -1 idle. onStateChanged forwards its raw
        // state and data. onPlaying, onPrepared, onNewPodcastPending and onPodcastResolved are
        // only logged.
        mPlayStateListener = new PlayStateChannelListener() {
            // Rounds milliseconds to whole seconds half up. For example, 1499 gives 1, 1500 gives
            // 2 and 2500 gives 3. Payloads carry both this value and the raw milliseconds.
            private long ms2Seconds(long ms) {
                return Math.round(ms / 1000.0);
            }

            // The status and data come straight from the player, so this is the one event whose
            // status is not one of the fixed codes set below.
            @Override
            public void onStateChanged(int state, @NonNull String data) {
                L.i(AI_PODCAST_TAG, "onStateChanged state=" + state + ", data=" + data);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = state;
                response.data = data;
                onPlayerStateChangeHander(response);
            }

            @Override
            public void onPlaying(@NonNull String instanceId, @NonNull String resId, long offset, long duration) {
                L.i(AI_PODCAST_TAG, "onPlaying podcastId=" + instanceId + " resId=" + resId + " offset=" + offset + " duration=" + duration);
            }

            // Paused events carry position and length both in seconds and in milliseconds, under
            // the same key names that handlePlayOperation accepts.
            @Override
            public void onPaused(@NonNull String instanceId, @NonNull String resId, long offset, long duration) {
                L.i(AI_PODCAST_TAG, "onPaused podcastId=" + instanceId + " resId=" + resId + " offset=" + offset + " duration=" + duration);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 2;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                pairJson.put("resId", resId);
                pairJson.put("offset", ms2Seconds(offset));
                pairJson.put("duration", ms2Seconds(duration));
                pairJson.put("offsetMs", offset);
                pairJson.put("durationMs", duration);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }

            // Buffering reports only the percent, with no position.
            @Override
            public void onBuffering(@NonNull String instanceId, @NonNull String resId, int percent) {
                L.i(AI_PODCAST_TAG, "onBuffering podcastId=" + instanceId + " resId=" + resId + " percent=" + percent);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 0;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                pairJson.put("resId", resId);
                pairJson.put("percent", percent);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }

            // Completion has no duration argument, so only the final offset is reported, in
            // seconds and in milliseconds.
            @Override
            public void onCompleted(@NonNull String instanceId, @NonNull String resId, long offset) {
                L.i(AI_PODCAST_TAG, "onCompleted podcastId=" + instanceId + " resId=" + resId + " offset=" + offset);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 4;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                pairJson.put("resId", resId);
                pairJson.put("offset", ms2Seconds(offset));
                pairJson.put("offsetMs", offset);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }

            // The player's error code is passed through as a string in the data.
            @Override
            public void onError(@NonNull String instanceId, @NonNull String resId, @NonNull String errorCode) {
                L.i(AI_PODCAST_TAG, "onError podcastId=" + instanceId + " resId=" + resId + " errorCode=" + errorCode);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 3;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                pairJson.put("resId", resId);
                pairJson.put("errorCode", errorCode);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }

            // A closed event carries only the instance id, under the podcastId key as in the other
            // payloads.
            @Override
            public void onClosed(@NonNull String instanceId) {
                L.i(AI_PODCAST_TAG, "onClosed podcastId=" + instanceId);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 6;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }

            // Pending and resolved notifications are only logged. Nothing is sent to the container
            // for them.
            @Override
            public void onNewPodcastPending(@NonNull String podcastId, @NonNull String instanceId) {
                L.i(AI_PODCAST_TAG, "onNewPodcastPending podcastId=" + podcastId + ", instanceId=" + instanceId);
            }

            @Override
            public void onPodcastResolved(@NonNull String podcastId, @NonNull String resId) {
                L.i(AI_PODCAST_TAG, "onPodcastResolved podcastId=" + podcastId + ", instanceId=" + resId);
            }

            @Override
            public void onPrepared(@NonNull String instanceId, @NonNull String resId) {
                L.i(AI_PODCAST_TAG, "onPrepared podcastId=" + instanceId + " resId=" + resId);
            }

            // Answers a sync request with position, length and the player's own state under
            // playbackState, so the container can rebuild its view.
            @Override
            public void onSyncing(@NonNull String instanceId, @NonNull String resId, int state, long offset, long duration) {
                L.i(AI_PODCAST_TAG, "onSyncing podcastId=" + instanceId + " resId=" + resId + " state=" + state + " offset=" + offset + " duration=" + duration);
                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 5;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                pairJson.put("resId", resId);
                pairJson.put("offset", ms2Seconds(offset));
                pairJson.put("duration", ms2Seconds(duration));
                pairJson.put("offsetMs", offset);
                pairJson.put("durationMs", duration);
                pairJson.put("playbackState", state);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }

            // Sent with status -1 and an empty JSON object, so listeners always get a parseable
            // data string.
            @Override
            public void onNoServiceOrIdle() {
                L.i(AI_PODCAST_TAG, "onNoServiceOrIdle");

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = -1;
                JSONObject pairJson = new JSONObject();
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);


            }

            // Progress ticks reuse the key names of the paused payload, with position as the
            // offset.
            @Override
            public void onProgressUpdate(@NonNull String instanceId, @NonNull String resId, long position, long totalDuration) {
                L.i(AI_PODCAST_TAG, "onProgressUpdate position=" + position + " duration=" + totalDuration);

                ThingPlayerStateHandlerResponse response = new ThingPlayerStateHandlerResponse();
                response.status = 1;
                JSONObject pairJson = new JSONObject();
                pairJson.put("podcastId", instanceId);
                pairJson.put("resId", resId);
                pairJson.put("offset", ms2Seconds(position));
                pairJson.put("duration", ms2Seconds(totalDuration));
                pairJson.put("offsetMs", position);
                pairJson.put("durationMs", totalDuration);
                response.data = pairJson.toJSONString();
                onPlayerStateChangeHander(response);
            }
        };

        // Home card services
        mAbsHomeCardService = (AbsHomeCardService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeCardService.class.getName());
        // Both home card services are assigned here instead of in the constructor body, so the DIY
        // card methods rely on this method having run during construction.
        mAbsHomeAdvCardService = (AbsHomeAdvCardService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeAdvCardService.class.getName());
    }

    /**
     * Parks the consumer in mGrantCallback and opens the system overlay settings screen for this
     * package with request code 2222. onActivityResult completes the consumer. A second request
     * before the result replaces the first consumer.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlaysPermission(Activity activity, Consumer<Boolean> callback) {
        // Stored before the activity is started, so the result cannot arrive before a consumer is
        // in place.
        this.mGrantCallback = callback;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, OVERLAYS_PERMISSION_REQ_CODE);
    }

    /**
     * When overlays are already allowed, the consumer gets true at once. Otherwise a dialog that
     * cannot be dismissed by touching outside offers a settings button, which leads to
     * requestOverlaysPermission, and a cancel button, which gives false.
     */
    private void checkOverlaysPermission(Activity activity, Consumer<Boolean> callback) {
        if (!Settings.canDrawOverlays(activity)) {
            new ThingCommonDialog.Builder(activity)
                    .setDialogType(0)
                    .setDismissOnTouchOutside(false)
                    .setMessage(activity.getString(R.string.ai_podcast_overlays_permission_msg))
                    .setTitle(activity.getString(R.string.ai_podcast_overlays_permission_title))
                    .setPositiveButton(activity.getString(R.string.go_set), new IThingCommonDialog.OnClickListener() {
                        @RequiresApi(Build.VERSION_CODES.M)
                        @Override
                        public void onClick(IThingCommonDialog dialog, int witch) {
                            L.i(AI_PODCAST_TAG, "checkOverlayPermission & Requesting overlay permission");
                            requestOverlaysPermission(activity, callback);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), new IThingCommonDialog.OnClickListener() {
                        @Override
                        public void onClick(IThingCommonDialog dialog, int witch) {
                            if (callback != null) callback.accept(false);
                        }
                    })
                    .show();
        } else {
            L.i(AI_PODCAST_TAG, "checkOverlaysPermission: Already have permission, granted=true");
            if (callback != null) callback.accept(true);
        }
    }

    /**
     * The single pending overlay permission consumer. It is set by requestOverlaysPermission and
     * cleared by onActivityResult and onContainerDestroy.
     */
    private Consumer<Boolean> mGrantCallback;

    /**
     * Request code matched in onActivityResult to recognise the overlay settings result.
     */
    private static final Integer OVERLAYS_PERMISSION_REQ_CODE = 2222;

    /**
     * Sends every player state response built by the shared listener as the
     * TUNIHomeDataManager.onPlayerStateChangeHander event.
     */
    @Override
    public void onPlayerStateChangeHander(ThingPlayerStateHandlerResponse response) {
        if (getUniContext() == null) return;
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onPlayerStateChangeHander", response);
    }


    // endregion

    // region switch home


    @Override
    public void switchHomeWithHomeId(@NonNull HomeIdBean options, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> failure) {
        // Switches to a home by id. The id is parsed, the home is found in the repository's cached
        // list on the calling thread, and the rest runs on the UI thread. A home with a pending
        // invitation shows the invite dialog first, and a space home may need a restart.
        L.i("TUNIHomeDataManager", "switchHomeWithHomeId homeId=" + options);
        long familyId = 0;
        try {
            // A non-numeric id gives INCORRECT_PARAM before any service lookup.
            familyId = Long.parseLong(options.homeId);
        } catch (NumberFormatException e) {
            L.i("TUNIHomeDataManager", "switchHomeWithHomeId homeId: " + options.homeId + " is not valid");
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "homeId is not valid");
            return;
        }
        long finalFamilyId = familyId;
        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            // The activity is required because both the invitation and restart dialogs, and the UI
            // thread dispatch, use it.
            if (getActivity() == null) {
                L.i("TUNIHomeDataManager", "activity is null");
                TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID, "activity is null");
                return;
            }
            // A lookup failure has already been reported by getCacheHomeBean when this returns
            // null, and switchHomeAfterLookupBody then has no home to switch to.
            HomeBean cacheHomeBean = getCacheHomeBean(finalFamilyId, absHomeRepoService, failure);
            getActivity().runOnUiThread(() -> switchHomeAfterLookupBody(failure, cacheHomeBean, success, options));

        } else {
            L.i("TUNIHomeDataManager", "absHomeRepoService == null");
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "absHomeRepoService is null");
        }
    }

    /**
     * Finds the home in the repository's current HomeBean list with a linear search by id. An
     * empty list or a missing id reports INTERNAL_ERROR to the failure callback and returns null.
     */
    private HomeBean getCacheHomeBean(long finalFamilyId, AbsHomeRepoService absHomeRepoService, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Reads only what the repository has cached. There is no network query, so a home not yet
        // in the cache cannot be switched to.
        List<HomeBean> homeBeans = absHomeRepoService.getDeviceCoreProxy().getCurrentHomeBeanList();
        HomeBean cacheHomeBean = null;
        if (homeBeans != null && !homeBeans.isEmpty()) {
            for (int i = 0; i < homeBeans.size(); i++) {
                if (homeBeans.get(i).getHomeId() == finalFamilyId) {
                    cacheHomeBean = homeBeans.get(i);
                    break;
                }
            }
            if (cacheHomeBean == null) {
                L.i("TUNIHomeDataManager", "cacheHomeBean:" + finalFamilyId + " is null");
                TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "cache homeBean not found");
                return null;
            }

        } else {
            L.i("TUNIHomeDataManager", "homeBeanList is null or empty");
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "cache homeBean list is null or empty");
            return null;
        }
        return cacheHomeBean;
    }

    /**
     * Decides how to switch once the cached home is known. A home whose status is 1 goes through
     * the invitation dialog, and any other status switches at once. A null bean does nothing here.
     */
    private void switchHomeAfterLookupBody(ITUNIChannelCallback failure, final HomeBean cacheHomeBean, final ITUNIChannelCallback success, final @NonNull HomeIdBean options) {
        if (mAbsFamilyService == null) {
            L.i("TUNIHomeDataManager", "mAbsFamilyService is null");
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "mAbsFamilyService is null");
            return;
        }
        if (cacheHomeBean != null) {
            if (cacheHomeBean.getHomeStatus() == 1) {//join
                L.i("TUNIHomeDataManager", "homeId:" + cacheHomeBean.getHomeId() + " is to join");
                // Only an accepted invitation continues the switch. Rejections, a failed accept
                // and doing nothing each report INTERNAL_ERROR with their own message.
                showInvitationDialog(getActivity(), cacheHomeBean.getHomeId(), cacheHomeBean.getName(), new InvitationResultListener() {
                    @Override
                    public void onRejectFailed(long homeId) {
                        L.i("TUNIHomeDataManager", "onRejectFailed homeId:" + homeId);
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "rejectFailed");
                    }

                    @Override
                    public void onAcceptSuccess(long homeId) {
                        L.i("TUNIHomeDataManager", "acceptSuccess homeId:" + homeId);
                        switchFamilyBeforeJudgeSpace(getActivity(), cacheHomeBean, success, failure);
                    }

                    @Override
                    public void onAcceptFailed(long homeId) {
                        L.i("TUNIHomeDataManager", "onAcceptFailed homeId:" + homeId);
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "acceptFailed");
                    }

                    @Override
                    public void onDoNothing() {
                        L.i("TUNIHomeDataManager", "onDoNothing homeId:" + String.valueOf(options));
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "doNothing");
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        L.i("TUNIHomeDataManager", "onRejectSuccess homeId:" + homeId);
                        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, "rejectSuccess");
                    }
                });
            } else {//joined
                L.i("TUNIHomeDataManager", "homeId:" + cacheHomeBean.getHomeId() + "is joined");
                switchFamilyBeforeJudgeSpace(getActivity(), cacheHomeBean, success, failure);
            }
        }
    }

    /**
     * Shows the family business service's invite dialog for the home. The false flag is passed as
     * given, and the listener receives the user's choice.
     */
    private void showInvitationDialog(Activity activity, Long homeId, String homeName, InvitationResultListener listener) {
        AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.showInviteDialog(activity, homeId, homeName, false, listener);
        } else {
            L.i("TUNIHomeDataManager", "AbsFamilyBusinessService is null");
            TUNIResultUtil.error(null, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "absFamilyBusinessService is null");
        }
    }

    /**
     * A home of mode 1 switches directly only when whole-house mode is supported. Otherwise the
     * user is asked to restart the app. Homes of any other mode switch directly.
     */
    private void switchFamilyBeforeJudgeSpace(Activity activity, HomeBean cacheHomeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Home mode 1: space (whole-house design)
        if (cacheHomeBean.getHomeMode() == 1) {
            L.i("TUNIHomeDataManager", "homeId:" + cacheHomeBean.getHomeId() + " is space");
            AbsWholeHouseService absWholeHouseService = (AbsWholeHouseService) MicroServiceManager.getInstance().findServiceByInterface(AbsWholeHouseService.class.getName());
            if (absWholeHouseService == null) {
                L.i("TUNIHomeDataManager", "absWholeHouseService is null");
                TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "absWholeHouseService is null");
                return;
            }
            // Without whole-house support the restart tip dialog decides between saving the mode
            // switch and switching without it.
            if (absWholeHouseService.isSupportWholeHouse()) {
                L.i("TUNIHomeDataManager", "isSupportWholeHouse");
                shiftFamily(cacheHomeBean, success);
            } else {
                L.i("TUNIHomeDataManager", "not supportWholeHouse");
                showRestartTipDialog(activity, cacheHomeBean, success, failure);
            }

        } else {
            L.i("TUNIHomeDataManager", "homeId:" + cacheHomeBean.getHomeId() + " is not space");
            shiftFamily(cacheHomeBean, success);
        }
    }

    /**
     * Neither the back key nor an outside touch closes the dialog, so one of its two buttons
     * always decides. Cancel still shifts the family, and confirm saves the mode switch first.
     */
    private void showRestartTipDialog(Activity activity, HomeBean cacheHomeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        new ThingCommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.home_diy_home_mode_restart_app))
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.cancel), new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(IThingCommonDialog dialog, int which) {
                        onRestartDialogCancel(cacheHomeBean, success, dialog, which);
                    }
                })
                .setPositiveButton(activity.getString(R.string.action_ok), new IThingCommonDialog.OnClickListener() {
                    @Override
                    public void onClick(IThingCommonDialog dialog, int which) {
                        onRestartDialogConfirm(activity, cacheHomeBean, success, failure, dialog, which);
                    }
                })
                .setDismissOnTouchOutside(false)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Dismisses before saving, because saveHomeSwitch shows its own full-page loading view.
     */
    private void onRestartDialogConfirm(Activity activity, HomeBean cacheHomeBean, ITUNIChannelCallback success, ITUNIChannelCallback failure, IThingCommonDialog dialog, int which) {
        dialog.dismiss();
        saveHomeSwitch(activity, cacheHomeBean, success, failure);
    }

    /**
     * Cancel still shifts to the home and reports success, without saving the mode switch or
     * relaunching.
     */
    private void onRestartDialogCancel(HomeBean cacheHomeBean, ITUNIChannelCallback success, IThingCommonDialog dialog, int which) {
        dialog.dismiss();
        L.i("TUNIHomeDataManager", "ThingCommonDialog cancel");
        shiftFamily(cacheHomeBean, success);
    }

    /**
     * Saves the mode switch through the personal setting service, which is found by interface name
     * string. On success the family is shifted and the app relaunched after 500 ms. On failure the
     * loading view is hidden, a network error tip is shown and INTERNAL_ERROR is reported.
     */
    private void saveHomeSwitch(Activity activity, HomeBean cacheHomeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        IPlugPersonalSettingService service = (IPlugPersonalSettingService) MicroServiceManager.getInstance()
                .findServiceByInterface("com.calverex.smart.personal.center.plug.api.IPlugSetting");
        if (service == null) {
            L.i("TUNIHomeDataManager", "iPlugPersonalSettingService is null");
            TUNIResultUtil.error(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "iPlugPersonalSettingService is null");
            return;
        }
        // The loading view stays up until one of the two lambdas hides it.
        ProgressUtils.showLoadingViewFullPage(activity);
        L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch");
        // The family shift and success are issued before the relaunch is scheduled. Each lambda
        // returns null as the value its callback type expects.
        service.saveDiyHomeModeSwitch(true, () -> {
            L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch success. restart app.");
            ProgressUtils.hideLoadingViewFullPage();
            shiftFamily(cacheHomeBean, success);
            AppUtil.INSTANCE.relaunchAppWithDelay(true, 500L);
            return null;
        }, (errorCode, errorMsg) -> {
            L.i("TUNIHomeDataManager", "saveDiyHomeModeSwitch failed");
            ProgressUtils.hideLoadingViewFullPage();
            NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, errorMsg);
            return null;
        });
    }

    /**
     * Asks the family service to make this home current and reports success right after the
     * request. The shift observers then carry the home change to the container.
     */
    private void shiftFamily(HomeBean cacheHomeBean, ITUNIChannelCallback<ThingPluginResult> success) {
        L.i("TUNIHomeDataManager", "shiftFamily homeId:" + cacheHomeBean.getHomeId());
        mAbsFamilyService.shiftCurrentFamily(cacheHomeBean.getHomeId(), cacheHomeBean.getName());
        TUNIResultUtil.success(success);
    }

    //endregion

    //region setAIBarParams


    @Override
    public void setAIBarParams(@NonNull AIBarParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Converts the plugin's AIBarParams into the assistant view's AIBarParams and hands them,
        // with the app id, to the mini app UI state service.
        L.i("TUNIHomeDataManager", "setAIBarParams params=" + options);
        if (mAIAssistantEnableService != null) {
            AbsMiniAppUiStateService panelCommonService = (AbsMiniAppUiStateService) MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppUiStateService.class.getName());
            if (panelCommonService != null) {
                // The view class shares a simple name with the imported plugin bean, so it is
                // written out in full.
                com.calverex.smart.ai.assistant.view.AIBarParams aiBarParams = new com.calverex.smart.ai.assistant.view.AIBarParams();
                aiBarParams.setRouteParams(options.routeParams);
                aiBarParams.setEventName(options.eventName);
                aiBarParams.setEventParams(options.eventParams);
                panelCommonService.showAIBar(getUniContext().getAppId(),aiBarParams);
            } else {
                TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "panelCommonService is null");
            }
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AIAssistantEnableService is null");
        }
    }


    /**
     * Map type to classify value
     * 将type转化为云端分类数据
     */
    private int mapTypeToClassify(int type) {
        // Maps a card type to the cloud classify used to list addable entries: 7 and 8 map to
        // Device, 4 to Scene, and every other type to Common. For example, type 4 lists scene
        // entries and type 3 lists common ones.
        int classify;
        switch (type) {
            case 7:
            case 8:
                classify = ThingFilterType.Device.getValue();
                break;
            case 4:
                classify = ThingFilterType.Scene.getValue();
                break;
            default:
                classify = ThingFilterType.Common.getValue();
                break;
        }
        return classify;
    }

    // endregion

    //region showAIBar & shouldShowAIBar

    @Override
    public void shouldShowAIBar(ITUNIChannelCallback<ThingPluginResult<ShouldShowAIBarResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Reports the display mode computed by getAIBarShow, which has no failure path.
        final ShouldShowAIBarResult result = getAIBarShow();
        L.i("TUNIHomeDataManager", "shouldShowAIBar params:" + getUniContext().getAppId() + " displayMode:" + result.displayMode);
        TUNIResultUtil.success(success, result);
    }

    /**
     * Display mode 0 means the service is missing or the NG assistant is disabled. Mode 1 means
     * the app supports the assistant's own AI bar view. Mode 2 means the NG assistant is on
     * without that support, which is the only mode in which showAIBar draws its own bar.
     */
    private ShouldShowAIBarResult getAIBarShow() {
        String appid = getUniContext().getAppId();
        // A null app id is treated as empty for the support check.
        if (appid == null) {
            appid = "";
        }
        final ShouldShowAIBarResult result = new ShouldShowAIBarResult();
        if (mAIAssistantEnableService != null) {
            if (mAIAssistantEnableService.enableNGAssistant()) {
                if (mAIAssistantEnableService.isSupportAIBarView(appid)) {
                    result.displayMode = 1;
                } else {
                    result.displayMode = 2;
                }

            } else {
                result.displayMode = 0;
            }

        } else {
            result.displayMode = 0;
        }
        return result;
    }

    @Override
    public void showAIBar(@NonNull ShowAIBarParams options, ITUNIChannelCallback<ThingPluginResult<ShowAIBarResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Shows an AI bar on the page given by id. An existing bar is updated and made visible.
        // Otherwise a new bar is created, attached to the bottom of the app's float view, tagged
        // with the page id and remembered for later lookup.
        L.i("TUNIHomeDataManager", "AIBARView showAIBar param:" + options.id);
        // Outside mode 2 the call still succeeds, but with success false, so the container can
        // tell "not shown" apart from an error.
        if (getAIBarShow().displayMode != 2) {
            final ShowAIBarResult showAIBarResult = new ShowAIBarResult();
            showAIBarResult.success = false;
            TUNIResultUtil.success(success, showAIBarResult);
            return;
        }
        if (mAIAssistantEnableService != null) {
            // View lookup and changes must happen on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String pageId = options.id;
                    // A null page id is treated as empty for both the lookup and the tag.
                    if (pageId == null) {
                        pageId = "";
                    }

                    final Activity activity = AIBarUtils.getActivityByPageId(getUniContext().getAppId(), pageId);
                    final AIBarView view = TUNIViewUtil.getAIBarInViewTree(activity);
                    // The one-element array lets the same final local hold the found view and
                    // later the newly created one.
                    final AIBarView[] finalView = {view};

                    // An existing bar is reused, so repeated calls for a page do not stack views.
                    // Its params, colour and theme are refreshed.
                    if (finalView[0] != null) {
                        L.i("TUNIHomeDataManager", "AIBARView showAIBar find existing view, id:" + pageId + " pageId tag:" + finalView[0].getTag());
                        if (options.aiBarParams != null) {
                            com.calverex.smart.ai.assistant.view.AIBarParams aiBarParamsObj = new com.calverex.smart.ai.assistant.view.AIBarParams();
                            aiBarParamsObj.setRouteParams(options.aiBarParams.routeParams);
                            aiBarParamsObj.setEventName(options.aiBarParams.eventName);
                            aiBarParamsObj.setEventParams(options.aiBarParams.eventParams);
                            finalView[0].setAIBarParams(aiBarParamsObj);
                        }
                        finalView[0].setAIBarBackgroundColor(options.backgroundColor);
                        // Theme mode: 0 keeps the default, 2 is dark
                        if(options.themeMode!=null&&options.themeMode!= 0){
                            // Any non-zero value other than 2, such as 1, passes false.
                            finalView[0].setAIBarInputThemeMode(options.themeMode==2);
                        }
                        // A visible bar is left as it is. A hidden one is made visible and played
                        // in with the show animation. Both cases report the bar's tag as pageId.
                        if(finalView[0].getVisibility()==View.VISIBLE){
                            final ShowAIBarResult showAIBarResult = new ShowAIBarResult();
                            showAIBarResult.success = true;
                            showAIBarResult.pageId = finalView[0].getTag().toString();
                            TUNIResultUtil.success(success, showAIBarResult);
                        }else{
                            finalView[0].setVisibility(View.VISIBLE);
                            finalView[0].showAIBarAnim(null);
                            final ShowAIBarResult showAIBarResult = new ShowAIBarResult();
                            showAIBarResult.success = true;
                            showAIBarResult.pageId = finalView[0].getTag().toString();
                            TUNIResultUtil.success(success, showAIBarResult);
                        }

                        return;
                    }

                    // No bar exists yet for this page, so the service creates one for the current
                    // activity. A null result is reported as success false.
                    finalView[0] = mAIAssistantEnableService.getAIBarView(getActivity());
                    if(finalView[0] ==null){
                        ShowAIBarResult showAIBarResult=new ShowAIBarResult();
                        showAIBarResult.success=false;
                        showAIBarResult.pageId=pageId;
                        TUNIResultUtil.success(success,showAIBarResult);
                        return;
                    }
                    // Any input click is sent as an empty AIBarInputClickEvent. The click's
                    // arguments are not forwarded.
                    finalView[0].setAIBarClickListener(new AIBarClickListener() {
                        @Override
                        public void clickEvent(@NonNull String s, @Nullable Map<String, String> map, @Nullable String s1, @Nullable Map<String, String> map1) {
                            final AIBarInputClickEvent event = new AIBarInputClickEvent();
                            onAIBarInputClick(event);
                        }
                    });
                    // The float view comes from AIBarUtils for this activity and app id, and the
                    // new bar is added to it below.
                    final ViewGroup floatView = AIBarUtils.getFloatView(getActivity(), getUniContext().getAppId());

                    if (options.aiBarParams != null) {
                        com.calverex.smart.ai.assistant.view.AIBarParams aiBarParamsObj = new com.calverex.smart.ai.assistant.view.AIBarParams();
                        aiBarParamsObj.setRouteParams(options.aiBarParams.routeParams);
                        aiBarParamsObj.setEventName(options.aiBarParams.eventName);
                        aiBarParamsObj.setEventParams(options.aiBarParams.eventParams);
                        finalView[0].setAIBarParams(aiBarParamsObj);
                    }
                    L.i("TUNIHomeDataManager", "AIBARView  create  id:" + pageId + " param:" + options.aiBarParams + " act hash:" + getActivity().hashCode());
                    // Full width, wrapped height and gravity BOTTOM pin the bar to the bottom of
                    // the float view.
                    FrameLayout.LayoutParams aiViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    aiViewParam.gravity = Gravity.BOTTOM;
                    finalView[0].setLayoutParams(aiViewParam);

                    floatView.addView(finalView[0]);
                    // The tag is what the reuse branch above later returns as pageId, and what
                    // hideAIBar logs.
                    finalView[0].setTag(pageId);
                    finalView[0].setAIBarBackgroundColor(options.backgroundColor);
                    if(options.themeMode!=null&&options.themeMode!= 0){
                        finalView[0].setAIBarInputThemeMode(options.themeMode==2);
                    }
                    final ShowAIBarResult showAIBarResult=new ShowAIBarResult();
                    showAIBarResult.success=true;
                    showAIBarResult.pageId=pageId;
                    TUNIResultUtil.success(success,showAIBarResult);

                    // The activity is stored under the id built from app id and page id, the same
                    // pair that getActivityByPageId receives in hideAIBar and showAIBar.
                    final String realPageId = AIBarUtils.getAIBarPageId(getUniContext().getAppId(), pageId);
                    AIBarUtils.putPageActivity(realPageId,getActivity());
                    AIBarUtils.addObserver(getActivity(),realPageId);



                }
            });


        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AIAssistantEnableService is null");
        }
    }

    /**
     * Sent by the click listener attached in showAIBar for each input click on a bar created
     * there.
     */
    @Override
    public void onAIBarInputClick(AIBarInputClickEvent options) {
        if (getUniContext() == null) {
            return;
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onAIBarInputClick", options);
    }

    //endregion

    //region getAIAssistantsSwitch

    @Override
    public void getAIAssistantSwitch(ITUNIChannelCallback<ThingPluginResult<AIAssistantSwitchResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Reads the plain assistant switch through enableAssistant, which is a different check
        // from the NG flag used for AI bar display.
        if (mAIAssistantEnableService != null) {
            boolean isOpen = mAIAssistantEnableService.enableAssistant();
            AIAssistantSwitchResponse response = new AIAssistantSwitchResponse();
            response.open = isOpen;
            TUNIResultUtil.success(success, response);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AIAssistantEnableService is null");
        }
    }

    //endregion

    //region payment

    @Override
    public void paymentControlEntry(@NonNull ThingPaymentControlEntryRequest options, ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Looks up the mini-app business entry for entryID and reports its id, name, display and
        // forced-IAP flags, and extension properties. An unknown entry still returns success with
        // an empty ThingPaymentEntryData.
        if (TextUtils.isEmpty(options.entryID)) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        BusinessEntryControlManager businessEntryControlManager = BusinessEntryControlManager.getInstance();
        // The lookup is restricted to mini-app entries, so an id of another entry type is treated
        // as not found.
        BusinessEntryBean businessEntryBean = businessEntryControlManager.getBusinessEntryBeanByEntranceId(BusinessEntryType.ENTRY_TYPE_MINI_APP, options.entryID);
        ThingPaymentEntryData paymentEntryData = new ThingPaymentEntryData();
        if (businessEntryBean != null) {
            paymentEntryData.entryID = businessEntryBean.getEntranceId();
            paymentEntryData.entryName = businessEntryBean.getEntranceName();
            try {
                // A property string that is not valid JSON leaves the extension info unset while
                // the other fields are still reported.
                paymentEntryData.entryExtensionInfo = JSON.parseObject(businessEntryBean.getEntranceProperty(), Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            paymentEntryData.isDisplayed = businessEntryBean.isShow();
            paymentEntryData.isIAPForced = businessEntryBean.isForceIap();
        }
        // Reached both when the entry was found and when it was not. Callers tell the two apart by
        // the empty fields.
        TUNIResultUtil.success(success, paymentEntryData);
    }
    //endregion

    //region setupFloatWindow

    @Override
    public void setupFloatWindow(@NonNull ThingSetupFloatWindowParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Shows or hides the playback float window. Unlike the media ops, the result is reported
        // from inside the posted task, so it reflects the service call's outcome.
        if (mPlaybackBizService == null) {
            L.e(AI_PODCAST_TAG, "setupFloatWindow failed: mPlaybackBizService is null");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "PlaybackBizService is null");
            return;
        }

        final Application application = MicroContext.getApplication();
        // With an activity, the call runs on its UI thread with the activity as context. Without
        // one, a main-looper handler uses the application context.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                setupFloatWindowOnUi(options, success, error);
            });
        } else {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                setupFloatWindowInContext(application, options, success, error);
            });
        }
    }

    /**
     * Fallback for when no activity exists. getActivity() is still read for the third argument and
     * for the log, as in the UI variant.
     */
    private void setupFloatWindowInContext(Context context, ThingSetupFloatWindowParams options, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        try {
            // The fourth argument is the inverse of visible, and the activity is passed as the
            // third.
            mPlaybackBizService.setupFloatWindow(context, options.visible, getActivity(), !options.visible);
            String activityHashcode = Integer.toHexString(System.identityHashCode(getActivity()));
            L.i(AI_PODCAST_TAG, "setupFloatWindow success, visible=" + options.visible + ", activity@" + activityHashcode);
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "setupFloatWindow failed: ", e);
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Same call as the fallback, with the activity as both the context and the third argument.
     */
    private void setupFloatWindowOnUi(ThingSetupFloatWindowParams options, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        try {
            mPlaybackBizService.setupFloatWindow(getActivity(), options.visible, getActivity(), !options.visible);
            String activityHashcode = Integer.toHexString(System.identityHashCode(getActivity()));
            L.i(AI_PODCAST_TAG, "setupFloatWindow success, visible=" + options.visible + ", activity@" + activityHashcode);
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            L.e(AI_PODCAST_TAG, "setupFloatWindow failed: ", e);
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    //endregion

    @Override
    public void sceneOperate(@NonNull SceneOperationParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Runs a scene or switches an automation through the accessibility scene controller. The
        // whole params object is serialised as JSON, and the controller's failure code and message
        // are forwarded under INTERNAL_ERROR.
        EaaService eaaService = this.eaaService;
        if (eaaService == null || eaaService.getA11ySceneController() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "EaaService is null or A11ySceneController is null!");
            return;
        }
        // An operation value that OperationType does not know is rejected before any controller
        // call.
        OperationType operationType = OperationType.getByValue(params.operationType);
        if (operationType == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "Unsupported operation type");
            return;
        }
        if (OperationType.EXEC == operationType) {
            // EXEC executes the scene in the current activity, cast to AppCompatActivity.
            eaaService.getA11ySceneController().executeScene(((AppCompatActivity) getActivity()), JSON.toJSONString(params),
                    new ControlCallBack() {
                        @Override
                        public void onSuccess(String payload) {
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void onFailure(@NonNull String errorCode, @NonNull String errorMsg) {
                            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                        }
                    });
        } else if (operationType.isEnableOrDisable()) {
            // Enable and disable share one call. The params JSON tells the controller which one is
            // meant.
            eaaService.getA11ySceneController().setAutomationEnabled(((AppCompatActivity) getActivity()), JSON.toJSONString(params),
                    new ControlCallBack() {
                        @Override
                        public void onSuccess(String payload) {
                            TUNIResultUtil.success(success);
                        }

                        @Override
                        public void onFailure(@NonNull String errorCode, @NonNull String errorMsg) {
                            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                        }
                    });
        }
    }

    /**
     * Refreshes data for the selected tab and reports success at once. Results come back as
     * events: the home tab leads to a throttled onHomePageDataChanged, and the scene tab to
     * onScenePageDataChanged for options.homeId.
     */
    @Override
    public void selectTab(@NonNull TabSelectParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.d("TUNIHomeDataManager", "selectTab tabKey=" + options.tabKey);
        // An unknown tab key gives INCORRECT_PARAM before any refresh.
        EaaTabEnum eaaTabEnum = EaaTabEnum.getByValue(options.tabKey);
        if (eaaTabEnum == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "Unsupported tab key");
            return;
        }
        // Tabs other than HOME and SCENE refresh nothing but still report success below.
        switch (eaaTabEnum) {
            case HOME:
                // true is the flag passed through to getHomeDetail. Room changes use false.
                boolean notifyByTabSelect = true;
                refreshHomeDetailWithNotification(notifyByTabSelect);
                break;
            case SCENE:
                refreshSceneListWithNotification(options.homeId);
                break;
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void containerInitialize(@NonNull ContainerInitializeParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Requires the scene controller, then registers for scene data changes so controller
        // pushes become onScenePageDataChanged events.
        EaaService eaaService = this.eaaService;
        if (eaaService == null || eaaService.getA11ySceneController() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "EAA service is null");
            return;
        }
        registerSceneDataChanged();
        TUNIResultUtil.success(success);
    }

    /**
     * Subscribes to scene data pushes. Each payload is parsed into SceneListData and sent as
     * onScenePageDataChanged. When the controller is missing, nothing is registered. Failures from
     * the controller are ignored.
     */
    private void registerSceneDataChanged() {
        EaaService eaaService = this.eaaService;
        if (eaaService != null && eaaService.getA11ySceneController() != null) {
            // Registered against the current activity cast to AppCompatActivity.
            // containerInitialize and every executeHomePageDataChanged call this.
            eaaService.getA11ySceneController().registerSceneDataChanged(
                    ((AppCompatActivity) getActivity()),
                    new ControlCallBack() {
                        @Override
                        public void onFailure(@NonNull String s, @NonNull String s1) {

                        }

                        @Override
                        public void onSuccess(@Nullable String payloads) {
                            L.d("TUNIHomeDataManager", "SceneDataChanged onSuccess payloads=" + payloads);
                            try {
                                // Throwable is caught so a malformed payload, or an error inside
                                // the event send, is logged and does not escape into the
                                // controller's callback.
                                SceneListData sceneListData = ParseSceneListDataUtils.parseSceneListDataFromPayloads(payloads);
                                onScenePageDataChanged(sceneListData);
                            } catch (Throwable e) {
                                L.e("TUNIHomeDataManager", "SceneDataChanged parse payloads error", e);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches all scenes for a home and sends the parsed list as onScenePageDataChanged. The home
     * id is passed as given, including null. Controller failures are ignored, and parse errors are
     * logged.
     */
    private void refreshSceneListWithNotification(String homeId) {
        EaaService eaaService = this.eaaService;
        if (eaaService != null && eaaService.getA11ySceneController() != null) {
            // executeHomePageDataChanged passes the cached home's id here, and selectTab passes
            // the caller's homeId.
            eaaService.getA11ySceneController().getSceneAll(
                    ((AppCompatActivity) getActivity()),
                    homeId,
                    new ControlCallBack() {
                        @Override
                        public void onFailure(@NonNull String s, @NonNull String s1) {

                        }

                        @Override
                        public void onSuccess(@Nullable String payloads) {
                            L.d("TUNIHomeDataManager", "refreshSceneListWithNotification onSuccess payloads=" + payloads);
                            try {
                                // Parse payloads
                                SceneListData sceneListData = ParseSceneListDataUtils.parseSceneListDataFromPayloads(payloads);

                                onScenePageDataChanged(sceneListData);
                            } catch (Throwable e) {
                                L.e("TUNIHomeDataManager", "refreshSceneListWithNotification parse payloads error", e);
                            }
                        }
                    });
        }

    }

    /**
     * Fetches home detail with the given flag. On success it submits a throttled page data change
     * and requests the home's permission. With no family service it only logs, and fetch errors
     * are also only logged.
     */
    private void refreshHomeDetailWithNotification(boolean isMode) {
        if (mAbsFamilyService == null) {
            L.d("TUNIHomeDataManager", "mAbsFamilyService == null");
            return;
        }
        // The flag goes straight to getHomeDetail. selectTab passes true, and room rename and
        // reorder pass false.
        mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d("TUNIHomeDataManager", "refreshHomeDetailWithNotification onError errorMsg=" + errorMsg + " errorCode=" + errorCode);
            }

            // Submitting here, rather than sending directly, lets a room change and a tab
            // selection that arrive close together produce one page data event.
            @Override
            public void onSuccess(HomeBean bean, boolean error) {
                L.d("TUNIHomeDataManager", "refreshHomeDetailWithNotification onSuccess homeId=" + bean.getHomeId());
                // The event is built later by executeHomePageDataChanged from the cache, not from
                // the bean received here.
                onHomePageDataChangedWrapper();
                // Request home location permission
                HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
            }
        }, isMode);
    }

    /**
     * Sent from both scene paths, the controller push registered in registerSceneDataChanged and
     * the fetch in refreshSceneListWithNotification, with the parsed SceneListData.
     */
    @Override
    public void onScenePageDataChanged(SceneListData data) {
        if (getUniContext() == null) {
            return;
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onScenePageDataChanged", data);
    }


    //endregion
}
