/*
 * Declares the operations a home data manager exposes for home switching and details, member
 * management, scenes, media playback, floating window, payment entry, tab selection, AI bar,
 * accessibility and DIY home cards. Request-style methods take a @NonNull params bean when they
 * need input, then a success callback and an error callback, both ITUNIChannelCallback of
 * ThingPluginResult. The success result is typed with a response bean when data comes back, and
 * left raw when only completion is reported. Methods that take a single bean and no callbacks are
 * one-way notifications with nothing returned to the caller. Listener methods come in
 * register/unregister or on/off pairs with identical callback signatures.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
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

/**
 * Methods are grouped by the banner comments below: general page, scene and media calls first,
 * then home switching, home details and members, AI bar, and DIY card mode; the grouping carries
 * no ordering requirement of its own.
 */
public interface ITUNIHomeDataManagerSpec {

    /**
     * 设备/群组房间信息
     */
    void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params,
                           ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> callback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 自动化页面数据更新
     */
    void onScenePageDataChanged(SceneListData scenes);

    /**
     * 执行自动化
     */
    void sceneOperate(@NonNull SceneOperationParams params,
                      ITUNIChannelCallback<ThingPluginResult> callback,
                      ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 页面数据改变
     */
    void onHomePageDataChanged(HomeInfoData homeInfoData);

    /**
     * 配置无障碍模式
     */
    void configA11yMode(@NonNull ConfigA11yParams params,
                        ITUNIChannelCallback<ThingPluginResult<A11yStatusResponse>> successCallback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no input; on success the callback receives an AIAssistantSwitchResponse, otherwise
     * errorCallback is used.
     */
    void getAIAssistantSwitch(ITUNIChannelCallback<ThingPluginResult<AIAssistantSwitchResponse>> callback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 创建家庭
     */
    void createHome(@NonNull CreateHomeParams params,ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 通知RN容器初始化完成
     */
    void containerInitialize(@NonNull ContainerInitializeParams params,
                             ITUNIChannelCallback<ThingPluginResult> callback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 播放器状态变化回调
     */
    void onPlayerStateChangeHander(ThingPlayerStateHandlerResponse callback);


    /**
     * Both callbacks are untyped ThingPluginResult, so no payload type is fixed for state-change
     * reports; unregisterStateChangeListener below has the same signature and is its counterpart.
     */
    void registerStateChangeListener(ITUNIChannelCallback<ThingPluginResult> callback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Counterpart of registerStateChangeListener, taking the same pair of untyped callbacks.
     */
    void unregisterStateChangeListener(ITUNIChannelCallback<ThingPluginResult> callback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The window setup bean is required; success reports completion only, with no typed payload.
     */
    void setupFloatWindow(@NonNull ThingSetupFloatWindowParams params,
                          ITUNIChannelCallback<ThingPluginResult> callback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 媒体控制
     */
    void mediaPlayerControl(@NonNull ThingMediaControlParams params,
                            ITUNIChannelCallback<ThingPluginResult> callback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Unlike most control calls here, success carries data: a ThingPaymentEntryData built for the
     * given request.
     */
    void paymentControlEntry(@NonNull ThingPaymentControlEntryRequest params,
                             ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> callback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The tab to select comes from the required TabSelectParams; only completion or failure is
     * reported.
     */
    void selectTab(@NonNull TabSelectParams params,
                   ITUNIChannelCallback<ThingPluginResult> callback,
                   ITUNIChannelCallback<ThingPluginResult> errorCallback);


    //------------------------------------------------------ 家庭切换 -----------------------------------------
    /**
     * rn页面变化侧通知
     */
    void homeChanged(HomeInfoData params);

    /**
     * 注册家庭状态激活监听
     */
    void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> callback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Counterpart of registerHomeChangeListener with the same callback signature.
     */
    void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> callback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no parameters, so the home to refresh is not chosen by the caller; only completion or
     * failure is reported.
     */
    void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> callback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * H5发起了状态激活回调
     */
    void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> callback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Counterpart of onHomeChanged, taking the same pair of untyped callbacks.
     */
    void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> callback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 触发切换家庭dialog
     */
    void switchHomeDialog(@NonNull SwitchHomeData data,
                          ITUNIChannelCallback<ThingPluginResult> callback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 刷新管家Tab，切换家庭
     */
    void switchHome(ITUNIChannelCallback<ThingPluginResult> callback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Returns the same HomeInfoData bean type that homeChanged, onHomePageDataChanged and
     * onHomeChangeComplete carry as one-way notifications.
     */
    void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Separate from getDeviceRoomInfo: groups use their own GroupRoomInfoParams and
     * GroupRoomInfoResponse types rather than the device bean pair.
     */
    void getGroupRoomInfo(@NonNull GroupRoomInfoParams params,
                          ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 切换成功后通知RN触发后续的数据刷新。如果没有此通知，RN会统一拉取当前家的基本信息
     */
    void onHomeChangeComplete(HomeInfoData params);
    /**
     * Takes no input; the whole home list arrives as one HomeListData on success.
     */
    void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * 切换当前家庭
     */
    void switchHomeWithHomeId(@NonNull HomeIdBean params,
                              ITUNIChannelCallback<ThingPluginResult> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //------------------------------------------------------ 家庭详情 -----------------------------------------

    void updateHomeInfoData(@NonNull HomeInfoData params,
                            ITUNIChannelCallback<ThingPluginResult> callback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Success carries an InvitationMessageBean produced for the invitation described by
     * InviteParams.
     */
    void inviteMember(@NonNull InviteParams params,
                      ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> successCallback,
                      ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Registration for member management events; unregisterHomeMemberManagerListener is the
     * matching removal with the same signature.
     */
    void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> callback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Counterpart of registerHomeMemberManagerListener.
     */
    void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> callback,
                                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * One-way notification; this and the two methods below share MemberHandlerResponse, so the
     * method called, not the bean type, tells which member action it reports.
     */
    void onRemoveMemberHandler(MemberHandlerResponse params);

    /**
     * Same bean type as onRemoveMemberHandler; this entry point is the one for role resets.
     */
    void onResetMemberRoleHandler(MemberHandlerResponse params);

    /**
     * Same bean type as the other member handlers; this entry point is the one for name resets.
     */
    void onResetMemberNameHandler(MemberHandlerResponse params);

    //------------------------------------------------------ AI功能-------------------------------------------

    void setAIBarParams(@NonNull AIBarParams params,
                        ITUNIChannelCallback<ThingPluginResult> callback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * One-way event with no callbacks, so nothing is reported back to the sender.
     */
    void onAIBarInputClick(AIBarInputClickEvent event);

    /**
     * Takes no input; the bar's size comes back as an AIBarSizeResult.
     */
    void AIBarSize(ITUNIChannelCallback<ThingPluginResult<AIBarSizeResult>> callback,
                   ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Success returns a ShowAIBarResult, whereas hideAIBar below reports completion only.
     */
    void showAIBar(@NonNull ShowAIBarParams params,
                   ITUNIChannelCallback<ThingPluginResult<ShowAIBarResult>> callback,
                   ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Counterpart of showAIBar; its success callback carries no typed payload.
     */
    void hideAIBar(@NonNull HideAIBarParams params,
                   ITUNIChannelCallback<ThingPluginResult> callback,
                   ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Takes no input; the decision arrives as a ShouldShowAIBarResult, which a caller can check
     * before calling showAIBar.
     */
    void shouldShowAIBar(ITUNIChannelCallback<ThingPluginResult<ShouldShowAIBarResult>> callback,
                         ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //---------------------------------------------高级配置页DIY模式切换--------------------------------
    /**
     * 是否展示DIY首页卡片入口
     */
    void canDisplayDIYHomeCard(@NonNull CanDisplayDIYHomeCardParams params,
                               ITUNIChannelCallback<ThingPluginResult<CanDisplayDIYHomeCardResult>> callback,
                               ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 添加此卡片 需切换到diy模式
     */
    void addDIYHomeCard(@NonNull AddDIYHomeCardParams params,
                        ITUNIChannelCallback<ThingPluginResult> callback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 是否已展示DIY首页卡片入口
     */
    void didDisplayDIYHomeCard(@NonNull DidDisplayDIYHomeCardParams params,
                               ITUNIChannelCallback<ThingPluginResult<DidDisplayDIYHomeCardResult>> callback,
                               ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 删除卡片 关闭diy模式
     */
    void removeDIYHomeCard(@NonNull RemoveDIYHomeCardParams params,
                           ITUNIChannelCallback<ThingPluginResult> callback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback);


}
