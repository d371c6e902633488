/*
 * Backs the push and do-not-disturb settings screen: it keeps each push switch in a local cache
 * through SwitchUtils and one preference, refreshes that cache from the server, and builds menu
 * rows from it. The constructor runs init, which starts a callback chain. PushStatusModel first
 * makes sure global push is on. ThirdIntegrationModel then reports whether phone and SMS alarms
 * are offered. Each relevant push type is queried and cached, and the DND schedules set the label
 * shown under the alarm DND row. Results reach the base model as code 100 for refreshed state, 102
 * for a changed switch and -100 for a failed request, after which the menu getters can be called
 * again to rebuild rows from the cache.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus;
import com.calverex.smart.message.base.activity.remind.usecase.ServerType;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * message switch
 *
 */
public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {
    /**
     * Label shown as the DND row subtitle; it starts as the schedule-off text and is replaced by
     * getAllDNDList. Field initializers run after super(...) returns, so this relies on mContext
     * being set by then.
     */
    private String deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.thing_message_alarm_dnd_schedule_off);
    /**
     * Makes sure global push is enabled before the per-type switches are read; see init.
     */
    private PushStatusModel pushStatusModel = new PushStatusModel();
    private Context context;
    /**
     * Supplies the phone and SMS alarm push types that the account has on offer.
     */
    private ThirdIntegrationModel integrationModel = new ThirdIntegrationModel();
    /**
     * Loops value that getAllDNDList treats as marking a one-time DND schedule rather than a
     * recurring one.
     */
    public static final String ONCE_LOOPS="0000000";

    public NodisturbSwitchModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.context = context;
        // Starts the callback-driven refresh chain as soon as the model exists; callers get its
        // outcome through the base model's result callbacks, not from the constructor.
        init();
    }

    @Override
    public boolean getAlarm() {
        // Reads only the local cache, which matches the server once updatePushTypeSwitch or
        // switchPushStatusByType has written it.
        return SwitchUtils.isAlarmSwitch();
    }

    @Override
    public List<MenuBean> getAlarmSwitchList() {
        // Builds one group of rows: the alarm switch and, only while that switch is cached on, the
        // DND entry. Switch mode 1 is used when the cached switch is on and 2 when it is off.
        List<List<IMenuBean>> iMenuBeans = new ArrayList<>();
        boolean isAlarmSwitch = SwitchUtils.isAlarmSwitch();

        List<IMenuBean> iMenuAlarmBeans = new ArrayList<>();

        IMenuBean mVoiceWarning = new IMenuBean();
        mVoiceWarning.setTag("TAG_ALARM");
        mVoiceWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_system_warin));

        if (isAlarmSwitch) {
            mVoiceWarning.setSwitchMode(1);
        } else {
            mVoiceWarning.setSwitchMode(2);
        }
        mVoiceWarning.setTarget("");
        iMenuAlarmBeans.add(mVoiceWarning);

        if (isAlarmSwitch) {
            IMenuBean mAlarm = new IMenuBean();
            mAlarm.setTag("TAG_ALARM_DND");
            mAlarm.setTitle(MicroContext.getApplication().getString(R.string.message_dnd_title));
            mAlarm.setClick("1");
            // The subtitle comes from the last getAllDNDList run, so this row is current only
            // after that run has reported 100.
            mAlarm.setSubTitle(deviceAlarmNotDisturbVOListStr);
            mAlarm.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_message_no_disturbing));
            mAlarm.setTarget("");
            iMenuAlarmBeans.add(mAlarm);
        }
        iMenuBeans.add(iMenuAlarmBeans);
        // MenuUtils turns the nested IMenuBean groups into the MenuBean rows the screen receives.
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeans);
    }

    /**
     * query device scheduling status
     */
    @Override
    public void getAllDNDList() {
        ThingHomeSdk.getMessageInstance().getAllDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOList) {
                // Splits schedules by loops: entries equal to ONCE_LOOPS go to the one-time list
                // and the rest to the recurring list. Later steps use only the first one-time
                // entry's end timestamp.
                ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbList = new ArrayList<>();
                ArrayList<DeviceAlarmNotDisturbVO> onceDeviceAlarmNotDisturbList = new ArrayList<>();
                for (DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO : deviceAlarmNotDisturbVOList) {
                    if (!TextUtils.equals(deviceAlarmNotDisturbVO.getLoops(), ONCE_LOOPS)) {
                        deviceAlarmNotDisturbList.add(deviceAlarmNotDisturbVO);
                    } else {
                        onceDeviceAlarmNotDisturbList.add(deviceAlarmNotDisturbVO);
                    }
                }
                String endTimeStamp = "";
                boolean isOnceSchedule=false;
                if(!onceDeviceAlarmNotDisturbList.isEmpty()){
                    endTimeStamp = onceDeviceAlarmNotDisturbList.get(0).getEndTimeStamp();
                    isOnceSchedule=true;
                }
                // With no recurring schedules, the label is schedule-off unless a one-time
                // schedule ends after now, in which case it shows that end time; no setting
                // request is needed.
                if (deviceAlarmNotDisturbList.isEmpty()) {
                    //for judging only one time scheduling
                    deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.thing_message_alarm_dnd_schedule_off);
                    if(isOnceSchedule&&NotificationSettingUtil.isAfterCurrentTime(endTimeStamp)){
                        deviceAlarmNotDisturbVOListStr=String.format(context.getString(R.string.message_dnd_once_time_to),NotificationSettingUtil.convertTimestampToTime(context,endTimeStamp));
                    }
                    // Reports 100 with no payload once the label has been set.
                    resultSuccess(100, null);
                } else {
                    // Copied into effectively final locals so the inner callback can read them.
                    boolean finalIsOnceSchedule = isOnceSchedule;
                    String finalEndTimeStamp = endTimeStamp;
                    ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean deviceAlarmNotDisturbVO) {
                            // With recurring schedules, the device DND setting picks the base
                            // label: true gives the period text and false the off text. In both
                            // branches a one-time schedule that is still in the future overrides
                            // it. For example, setting true plus a one-time entry ending later
                            // today yields the once-time-to label with that end time.
                            if (deviceAlarmNotDisturbVO) {
                                deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.message_dnd_period);
                                if(finalIsOnceSchedule&& NotificationSettingUtil.isAfterCurrentTime(finalEndTimeStamp)){
                                    deviceAlarmNotDisturbVOListStr=String.format(context.getString(R.string.message_dnd_once_time_to),NotificationSettingUtil.convertTimestampToTime(context, finalEndTimeStamp));
                                }
                                resultSuccess(100, null);
                            } else {
                                deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.thing_message_alarm_dnd_schedule_off);
                                if(finalIsOnceSchedule&&NotificationSettingUtil.isAfterCurrentTime(finalEndTimeStamp)){
                                    deviceAlarmNotDisturbVOListStr=String.format(context.getString(R.string.message_dnd_once_time_to),NotificationSettingUtil.convertTimestampToTime(context,finalEndTimeStamp));
                                }
                                resultSuccess(100, null);
                            }
                        }

                        @Override
                        public void onError(String s, String s1) {
                            // A failed setting request, like a failed schedule request below,
                            // reports -100 and leaves the previous label in place.
                            resultError(-100, s, s1);
                        }
                    });
                }
            }

            @Override
            public void onError(String s, String s1) {
                resultError(-100, s, s1);
            }
        });
    }

    /**
     * Runs once PushStatusModel finishes. initResult is not read, so the chain continues whether
     * or not global push could be enabled.
     */
    private void onInitCallback(Boolean initResult) {
        requestSupportPhoneSMS();
    }

    private void requestSupportPhoneSMS(){
        // These four push types are always refreshed; phone and SMS are added only when the
        // integration lookup returns them.
        List<PushType> pushTypeList = new ArrayList<>();
        pushTypeList.add(PushType.PUSH_ALARM);
        pushTypeList.add(PushType.PUSH_ALARM_SYSTEM);
        pushTypeList.add(PushType.PUSH_FAMILY);
        pushTypeList.add(PushType.PUSH_NOTIFY);
        integrationModel.getPushTypes(new ThirdIntegrationModel.IThirdIntegrationCallback<List<PushType>>() {
            @Override
            public void onSuccess(List<PushType> result) {
                onSupportPhoneSmsCallback(pushTypeList, result);
            }
        });
    }

    private void onSupportPhoneSmsCallback(List<PushType> pushTypeList, List<PushType> result) {
        // For example, integrations returning [PUSH_ALARM_PHONE] make five types to query. The
        // enable flags are written before the switch queries start, so getSystemSwitchList can
        // already tell which rows exist. The DND refresh is started alongside the switch queries,
        // not after their answers.
        pushTypeList.addAll(result);

        updateThirdIntegrationEnable(result);
        updatePushTypeSwitch(pushTypeList);
        getAllDNDList();
    }

    private void updatePushTypeSwitch(List<PushType> pushTypeList) {
        // Sends one status request per type, so the listener receives a separate 100 result for
        // each type that answers, plus the one from getAllDNDList.
        for (final PushType pushType : pushTypeList) {
            ThingHomeSdk.getPushInstance().getPushStatusByType(pushType, new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean enableStatus) {
                    // Phone and SMS alarms also depend on a service package, so their server value
                    // is checked against the package status before it is cached.
                    if(pushType == PushType.PUSH_ALARM_PHONE || pushType == PushType.PUSH_ALARM_SMS){
                        mergeServerStatus(pushType, enableStatus);
                    }else {
                        setChecked(pushType, enableStatus);
                        resultSuccess(100, null);
                    }
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    }

    private void updateThirdIntegrationEnable(List<PushType> result){
        // These flags decide whether getSystemSwitchList shows the phone and SMS rows; an empty
        // list turns both off.
        SwitchUtils.setAlarmPhoneEnable(result.contains(PushType.PUSH_ALARM_PHONE));
        SwitchUtils.setAlarmSMSEnable(result.contains(PushType.PUSH_ALARM_SMS));
    }

    private void mergeServerStatus(final PushType pushType, final boolean enableStatus){
        if (pushType == PushType.PUSH_ALARM_PHONE) {
             PersonalMessageCore.newThingSmartMessagePushCore().getAlarmPhoneTimesCount(new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String errorCode) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String errorCode) {
                    // A package that is not purchased, expired or used up forces the cached switch
                    // off whatever the server switch says; for example, enableStatus true with
                    // EXPIRED caches false. Any other status keeps enableStatus.
                    ServerStatus packageStatus = ServerStatus.Companion.getValue(alarmTimesCount.getPackageStatus());
                    if (packageStatus == ServerStatus.NOT_PURCHASED || packageStatus == ServerStatus.EXPIRED || packageStatus == ServerStatus.USED_UP) {
                        setChecked(pushType, false);
                    } else {
                        setChecked(pushType, enableStatus);
                    }
                    resultSuccess(100, null);
                }
            });
        }else if(pushType == PushType.PUSH_ALARM_SMS){
            // Same rule as the phone branch, with the SMS count requested by the SMS server type
            // value.
            PersonalMessageCore.newThingSmartMessagePushCore().getAlarmSMSTimesCount(ServerType.SMS.getValue(), new Business.ResultListener<AlarmTimesCount>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String errorCode) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AlarmTimesCount alarmTimesCount, String errorCode) {
                    ServerStatus packageStatus = ServerStatus.Companion.getValue(alarmTimesCount.getPackageStatus());
                    if (packageStatus == ServerStatus.NOT_PURCHASED || packageStatus == ServerStatus.EXPIRED || packageStatus == ServerStatus.USED_UP) {
                        setChecked(pushType, false);
                    } else {
                        setChecked(pushType, enableStatus);
                    }
                    resultSuccess(100, null);
                }
            });
        }
    }

    /**
     * Writes to the local switch cache only; PUSH_MARKETING is cached in the
     * "nodisturb_switch_other" preference that switchPushStatusByType compares with.
     */
    private void setChecked(PushType pushType, boolean enableStatus){
        // Any push type not matched below writes nothing.
        if (pushType == PushType.PUSH_ALARM) {
            SwitchUtils.setAlarmSwitch(enableStatus);
        } else if (pushType == PushType.PUSH_ALARM_SYSTEM) {
            SwitchUtils.setAlarmSystemSwitch(enableStatus);
        }else if(pushType == PushType.PUSH_ALARM_PHONE){
            SwitchUtils.setAlarmPhoneSwitch(enableStatus);
        }else if(pushType == PushType.PUSH_ALARM_SMS){
            SwitchUtils.setAlarmSMSSwitch(enableStatus);
        } else if (pushType == PushType.PUSH_FAMILY) {
            SwitchUtils.setFamilySwitch(enableStatus);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            SwitchUtils.setNotifySwitch(enableStatus);
        } else if (pushType == PushType.PUSH_MARKETING) {
            PreferencesUtil.set("nodisturb_switch_other", enableStatus);
        }
    }

    @Deprecated
    private void updatePushStatus(boolean isEnable) {
        // Stores the global push flag as 1 or 0 and reports code 909 with the new value.
        PushStatusUtils.updateLocalPushStatus(isEnable ? 1 : 0);
        resultSuccess(909, isEnable);
    }

    @Override
    public List<MenuBean> getNotifySwitchList() {
        // Always returns one group of three rows: family, notify and a clickable more entry. The
        // two switches take mode 1 when cached on and 2 when off.
        List<List<IMenuBean>> iMenuBeans = new ArrayList<>();
        // isAlarmSwitch holds the family switch here, not the alarm switch.
        boolean isAlarmSwitch = SwitchUtils.isFamilySwitch();
        boolean isNotifySwitch = SwitchUtils.isNotifySwitch();

        List<IMenuBean> iMenuAlarmBeans = new ArrayList<>();

        IMenuBean mFamilyEnableWarning = new IMenuBean();
        mFamilyEnableWarning.setTag("TAG_FAMILY");
        // The title depends on home-management support: family wording when it is supported,
        // device wording otherwise.
        if(FamilyConfigUtil.isSupportHomeManager()){
            mFamilyEnableWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_message_family_enable));
        }else {
            mFamilyEnableWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_message_device_enable));
        }
        if (isAlarmSwitch) {
            mFamilyEnableWarning.setSwitchMode(1);
        } else {
            mFamilyEnableWarning.setSwitchMode(2);
        }
        mFamilyEnableWarning.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_only_system_notice));
        mFamilyEnableWarning.setTarget("");
        iMenuAlarmBeans.add(mFamilyEnableWarning);

        IMenuBean mNotifyEnableWarning = new IMenuBean();
        mNotifyEnableWarning.setTag("TAG_NOTIFY");
        mNotifyEnableWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_message_notice_enable));

        if (isNotifySwitch) {
            mNotifyEnableWarning.setSwitchMode(1);
        } else {
            mNotifyEnableWarning.setSwitchMode(2);
        }
        mNotifyEnableWarning.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_only_system_notice));
        mNotifyEnableWarning.setTarget("");
        iMenuAlarmBeans.add(mNotifyEnableWarning);

        // The more push settings page (other pushes) opens from this row.
        IMenuBean mMore = new IMenuBean();
        mMore.setTag("TAG_MORE");
        mMore.setTitle(MicroContext.getApplication().getString(R.string.thing_message_more));
        mMore.setClick("1");
        mMore.setTarget("");
        iMenuAlarmBeans.add(mMore);

        iMenuBeans.add(iMenuAlarmBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeans);
    }

    @Override
    public List<MenuBean> getSystemSwitchList() {
        List<List<IMenuBean>> iMenuBeans = new ArrayList<>();

        List<IMenuBean> iMenuSystemBeans = new ArrayList<>();
        // Every system row depends on the alarm switch; when it is off, the result is one empty
        // group.
        if (SwitchUtils.isAlarmSwitch()) {
            IMenuBean mSystemEnableWarning = new IMenuBean();
            mSystemEnableWarning.setTag("TAG_ALARM_SYSTEM");
            mSystemEnableWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_system_notice));

            if (SwitchUtils.isAlarmSystemSwitch()) {
                // The subtitles reuse the schedule on and off texts to show each channel's cached
                // state.
                mSystemEnableWarning.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
            } else {
                mSystemEnableWarning.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
            }
            mSystemEnableWarning.setTitleDesc(MicroContext.getApplication().getString(R.string.thing_mobile_push));
            mSystemEnableWarning.setTarget("");
            mSystemEnableWarning.setClick("1");
            iMenuSystemBeans.add(mSystemEnableWarning);


            // The phone row appears only when updateThirdIntegrationEnable saw PUSH_ALARM_PHONE;
            // the SMS row below follows the same rule for PUSH_ALARM_SMS.
            if (SwitchUtils.isAlarmPhoneEnable()) {
                IMenuBean mCallServiceEnableWarning = new IMenuBean();
                mCallServiceEnableWarning.setTag("TAG_ALARM_PHONE");
                mCallServiceEnableWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_phone_notice));

                if (SwitchUtils.isAlarmPhoneSwitch()) {
                    mCallServiceEnableWarning.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
                } else {
                    mCallServiceEnableWarning.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
                }
                mCallServiceEnableWarning.setTarget("");
                mCallServiceEnableWarning.setClick("1");
                iMenuSystemBeans.add(mCallServiceEnableWarning);
            }

            if (SwitchUtils.isAlarmSMSEnable()) {
                IMenuBean mTextMessageEnableWarning = new IMenuBean();
                mTextMessageEnableWarning.setTag("TAG_ALARM_MESSAGE");
                mTextMessageEnableWarning.setTitle(MicroContext.getApplication().getString(R.string.thing_short_note_notice));

                if (SwitchUtils.isAlarmSMSSwitch()) {
                    mTextMessageEnableWarning.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_on));
                } else {
                    mTextMessageEnableWarning.setSubTitle(mContext.getString(R.string.thing_message_alarm_dnd_schedule_off));
                }
                mTextMessageEnableWarning.setTarget("");
                mTextMessageEnableWarning.setClick("1");
                iMenuSystemBeans.add(mTextMessageEnableWarning);
            }
        }
        iMenuBeans.add(iMenuSystemBeans);
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeans);
    }

    @Override
    public void init() {
        // Entry point of the refresh chain. It is also called from the constructor, so calling it
        // again repeats every request and every result.
        pushStatusModel.dealPushStatus(this::onInitCallback);
    }

    @Override
    public void onDestroy() {
        // Cancels message requests such as the DND queries and releases the push instance used by
        // the switch calls.
        ThingHomeSdk.getMessageInstance().cancelAll();
        ThingHomeSdk.getPushInstance().onDestroy();
    }

    @Deprecated
    public void switchPushStatus(final boolean isEnable) {
        // Turns global push on or off. On success it caches the value through updatePushStatus; on
        // failure it reports -100.
        ThingHomeSdk.getPushInstance().setPushStatus(isEnable, new IThingDataCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String error) {
                resultError(-100, errorCode, error);
            }

            @Override
            public void onSuccess(Boolean result) {
                updatePushStatus(isEnable);
            }
        });
    }

    @Override
    public void switchPushStatusByType(final PushType pushType, final boolean isEnable) {
        // Skips the request when the wanted value already matches the cache, so no result is sent
        // either; for example, PUSH_FAMILY cached on with isEnable true returns at once. The
        // marketing preference counts as true when it was never stored. Types not listed here
        // always send a request.
        if((pushType == PushType.PUSH_ALARM && isEnable == SwitchUtils.isAlarmSwitch())
                || (pushType == PushType.PUSH_ALARM_SYSTEM && isEnable == SwitchUtils.isAlarmSystemSwitch())
                || (pushType == PushType.PUSH_ALARM_PHONE && isEnable == SwitchUtils.isAlarmPhoneSwitch())
                || (pushType == PushType.PUSH_ALARM_SMS && isEnable == SwitchUtils.isAlarmSMSSwitch())
                || (pushType == PushType.PUSH_FAMILY && isEnable == SwitchUtils.isFamilySwitch())
                || (pushType == PushType.PUSH_NOTIFY && isEnable == SwitchUtils.isNotifySwitch())
                || (pushType == PushType.PUSH_MARKETING && isEnable == PreferencesUtil.getBoolean("nodisturb_switch_other",true))){
            return;
        }
        ThingHomeSdk.getPushInstance().setPushStatusByType(pushType, isEnable, new IThingDataCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String error) {
                resultError(-100, errorCode, error);
            }

            @Override
            public void onSuccess(Boolean result) {
                // Caches the requested value rather than the returned Boolean, then reports 102
                // with that Boolean.
                setChecked(pushType, isEnable);
                resultSuccess(102, result);
            }
        });
    }
}
