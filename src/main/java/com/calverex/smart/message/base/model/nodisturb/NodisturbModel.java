/*
 * Manages do-not-disturb alarm schedules by wrapping a message-setting core and the push and
 * message SDKs, and reports each outcome through resultSuccess or resultError with one of the
 * WHAT_ codes. getNodisturbList is a chain: it checks whether alarm pushes are enabled, then
 * fetches the schedule list and splits it into repeating schedules and a current one-off schedule.
 * It then stores derived state under secure user preference keys ("nodisturb_switch_main_alarm",
 * "is_no_setting", "nodisturb_item_text", "nodisturb_position", "once_nodisturb_id") and posts it
 * to two LiveData streams. The other public methods wrap one core call each and report its result.
 * All results arrive in asynchronous callbacks, so callers must not assume any order between the
 * messages of separate requests.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Results go to the handler passed to BaseModel. A receiver tells them apart only by the integer
 * code, so the WHAT_ values must stay distinct.
 */
public class NodisturbModel extends BaseModel implements INoDisturbModel {

    /**
     * Success and failure codes for the same action share a hundreds digit: 301/302 for adding a
     * repeating alarm, 303/304 for adding a one-off alarm, and 601/602 for updates.
     */
    public static final int WHAT_GET_NODISTURB_LIST_OK = 401;
    public static final int WHAT_NODISTURB_LIST_REFRESH = 801;
    public static final int WHAT_GET_NODISTURB_DEVICES_OK = 201;
    public static final int WHAT_GET_NODISTURB_STATUS_OK = 101;
    public static final int WHAT_REMOVE_NODISTURB_OK = 501;
    public static final int WHAT_ADD_NODISTURB_ALARM_OK = 301;
    public static final int WHAT_ADD_ONCE_NODISTURB_ALARM_OK = 303;
    public static final int WHAT_UPDATE_NODISTURB_OK = 601;
    public static final int WHAT_SET_NODISTURB_STATUS_OK = 701;
    public static final int WHAT_UPDATE_NODISTURB_FAIL = 602;
    public static final int WHAT_ADD_ONCE_NODISTURB_ALARM_FAIL = 304;
    public static final int WHAT_ADD_NODISTURB_ALARM_FAIL = 302;
    public static final String TAG = "NodisturbModel";
    /**
     * Constant representing a once loop pattern.
     */
    public static final String ONCE_LOOPS = "0000000";
    /**
     * Created once in the constructor. Every list, add, edit and remove request goes through this
     * instance.
     */
    private final IThingSmartMessageSettingCore mMessageCore;
    /**
     * The mutable stream is private and only the read-only alarmLiveData view is returned, so only
     * setAlarmItemContent can change the schedule label that observers see.
     */
    private final MutableLiveData<String> _alarmLiveData = new MutableLiveData<>();
    private final LiveData<String> alarmLiveData = _alarmLiveData;
    /**
     * Carries the duration index that checkTimeDifference computes for the active one-off
     * schedule.
     */
    private final MutableLiveData<Integer> _alarmOnceLiveData = new MutableLiveData<>();
    private final LiveData<Integer> alarmOnceLiveData = _alarmOnceLiveData;
    private Context context;
    /**
     * Gates the diagnostic toasts in every callback. Nothing in this class sets it to true.
     */
    private boolean TOAST_DEBUG = false;

    public NodisturbModel(Context context, SafeHandler androidMHandler) {
        super(context, androidMHandler);
        this.mMessageCore = PersonalMessageCore.newThingSmartMessageSettingCore();
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getNodisturbList() {
        // Captured once and read by both nested callbacks, so the second elapsed-time log covers
        // the whole chain, not only the list request.
        long startOverallTime = System.currentTimeMillis();
        L.d(TAG, "Overall request started at: " + startOverallTime);
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                long elapsedTime = System.currentTimeMillis() - startOverallTime;
                L.d(TAG, "Elapsed time for getPushStatusByType: " + elapsedTime + "ms");
                // When alarm pushes are off, the list is never fetched. The flag is stored as
                // false and a refresh with an empty string is sent instead.
                if (aBoolean) {
                    ThingSecurityUserSharePreferenceUtil.set("nodisturb_switch_main_alarm", true);
                    mMessageCore.getNodisturbList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (TOAST_DEBUG) {
                                ToastUtil.shortToast(context, "refreshList onFailure");
                            }
                            // A list failure is reported with the same code that
                            // editNodisturbAlarm uses for its own failures.
                            resultError(WHAT_UPDATE_NODISTURB_FAIL, errorCode, errorMessage);
                        }

                        @Override
                        public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> arrayList) {
                            long elapsedTime = System.currentTimeMillis() - startOverallTime;
                            L.d(TAG, "Elapsed time for getNodisturbList: " + elapsedTime + "ms");
                            // Both helpers scan the full list. Repeating schedules exclude every
                            // entry whose loops equal ONCE_LOOPS, while onceItem is the first such
                            // entry that has not yet ended.
                            ArrayList<DeviceAlarmNotDisturbVO> loopAlarms = filterLoopAlarms(arrayList);
                            DeviceAlarmNotDisturbVO onceItem = findOnceAlarm(arrayList);
                            // In the empty-list branch, the refresh messages from this call are
                            // sent before WHAT_GET_NODISTURB_LIST_OK. Otherwise they follow later,
                            // from a separate request.
                            handleLoopAlarmState(loopAlarms, onceItem);

                            // Only repeating schedules are delivered here. The one-off schedule
                            // reaches the UI only through the refresh message and the LiveData.
                            resultSuccess(WHAT_GET_NODISTURB_LIST_OK, loopAlarms);
                            if (TOAST_DEBUG) {
                                ToastUtil.shortToast(context, "refreshList onSuccess:");
                            }
                        }
                    });
                } else {
                    ThingSecurityUserSharePreferenceUtil.set("nodisturb_switch_main_alarm", false);
                    resultSuccess(WHAT_NODISTURB_LIST_REFRESH, "");
                }
            }

            @Override
            public void onError(String s, String s1) {
                // A push-status failure shows an error tip but sends no result code, so listeners
                // wait without a reply.
                NetworkErrorHandler.showErrorTip(context, s, s1);
            }

        });

    }

    /**
     * TextUtils.equals treats a null loops value as different from ONCE_LOOPS, so such an entry is
     * kept as repeating.
     */
    private ArrayList<DeviceAlarmNotDisturbVO> filterLoopAlarms(ArrayList<DeviceAlarmNotDisturbVO> arrayList) {
        ArrayList<DeviceAlarmNotDisturbVO> loopAlarms = new ArrayList<>();
        for (DeviceAlarmNotDisturbVO item : arrayList) {
            if (!TextUtils.equals(item.getLoops(), ONCE_LOOPS)) {
                loopAlarms.add(item);
            }
        }
        return loopAlarms;
    }

    /**
     * One-off entries whose end timestamp is not after the current time are skipped. Null is
     * returned when none remain, and callers check for null before using the result.
     */
    private DeviceAlarmNotDisturbVO findOnceAlarm(ArrayList<DeviceAlarmNotDisturbVO> arrayList) {
        for (DeviceAlarmNotDisturbVO item : arrayList) {
            if (Objects.equals(item.getLoops(), ONCE_LOOPS)
                    && NotificationSettingUtil.isAfterCurrentTime(item.getEndTimeStamp())) {
                return item;
            }
        }
        return null;
    }

    /**
     * With no repeating schedules, the label is set to "off" and is_no_setting to true without a
     * network call. With some, the device DND switch is fetched first, and is_no_setting is false
     * whatever it returns. Both paths then process the one-off schedule or store position 4.
     */
    private void handleLoopAlarmState(ArrayList<DeviceAlarmNotDisturbVO> loopAlarms, DeviceAlarmNotDisturbVO onceItem) {
        if (loopAlarms.isEmpty()) {
            setNoDisturbMessage(R.string.thing_message_alarm_dnd_schedule_off, true);
            setAlarmItemContent(context.getString(R.string.thing_message_alarm_dnd_schedule_off));
            if (onceItem != null) {
                handleOnceAlarm(onceItem);
            } else {
                // 4 is the same value checkTimeDifference returns when no preset duration matches.
                ThingSecurityUserSharePreferenceUtil.set("nodisturb_position", 4);
            }
        } else {
            ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The switch value alone picks both the item label ("on" or "off") and the
                    // refresh message, whether that is the period text or "off".
                    setAlarmItemContent(aBoolean ? context.getString(R.string.thing_message_alarm_dnd_schedule_on) : context.getString(R.string.thing_message_alarm_dnd_schedule_off));
                    setNoDisturbMessage(aBoolean ? R.string.message_dnd_period : R.string.thing_message_alarm_dnd_schedule_off, false);
                    if (onceItem != null) {
                        handleOnceAlarm(onceItem);
                    } else {
                        ThingSecurityUserSharePreferenceUtil.set("nodisturb_position", 4);
                    }
                }

                // On failure nothing is posted or stored, so the one-off schedule is not processed
                // and nodisturb_position keeps its previous value.
                @Override
                public void onError(String s, String s1) {
                }
            });

        }
    }

    /**
     * Stores the schedule id for later removal and sends a refresh message that formats the end
     * time into the "once, until" string. It then stores and posts the duration index. The start
     * and end timestamps must parse as longs, or checkTimeDifference throws.
     */
    private void handleOnceAlarm(DeviceAlarmNotDisturbVO onceItem) {
        String endTimeStamp = onceItem.getEndTimeStamp();
        ThingSecurityUserSharePreferenceUtil.set("once_nodisturb_id", onceItem.getId());
        resultSuccess(WHAT_NODISTURB_LIST_REFRESH, String.format(context.getString(R.string.message_dnd_once_time_to),
                NotificationSettingUtil.convertTimestampToTime(context, endTimeStamp)));
        int position = checkTimeDifference(onceItem.getStartTimeStamp(), onceItem.getEndTimeStamp());
        ThingSecurityUserSharePreferenceUtil.set("nodisturb_position", position);
        setAlarmOnceLiveData(position);
    }

    /**
     * Records whether any repeating schedule exists, then sends the given string resource as a
     * WHAT_NODISTURB_LIST_REFRESH message.
     */
    private void setNoDisturbMessage(int messageResId, boolean is_no_setting) {
        ThingSecurityUserSharePreferenceUtil.set("is_no_setting", is_no_setting);
        resultSuccess(WHAT_NODISTURB_LIST_REFRESH, context.getString(messageResId));
    }

    @Override
    public LiveData<String> getAlarmLiveData() {
        return alarmLiveData;
    }

    @Override
    public LiveData<Integer> getAlarmOnceLiveData() {
        return alarmOnceLiveData;
    }

    /**
     * The label is persisted before it is posted. postValue lets this run from SDK callback
     * threads; observers get the value on the main thread, and if several posts happen before
     * delivery only the last one arrives.
     */
    public void setAlarmItemContent(String value) {
        ThingSecurityUserSharePreferenceUtil.set("nodisturb_item_text", value);
        _alarmLiveData.postValue(value);
    }

    /**
     * Uses postValue for the same reason as setAlarmItemContent, so it can be called from callback
     * threads.
     */
    public void setAlarmOnceLiveData(Integer position) {
        _alarmOnceLiveData.postValue(position);
    }

    /**
     * A result is sent only when the core reports true. A false reply or an error sends nothing.
     */
    @Override
    public void nodisturbSetting(boolean status) {
        mMessageCore.nodisturbSetting(status, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + aBoolean);
                }
                if (aBoolean)
                    resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, status);
            }

            @Override
            public void onError(String s, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onFailure");
                }
            }
        });
    }

    @Override
    public void noDisturbAddAlarm(String startTime, String endTime, String loops, String deviceIds) {
        mMessageCore.noDisturbAddAlarm(startTime, endTime, loops, deviceIds,
                new IThingDataCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        if (TOAST_DEBUG) {
                            ToastUtil.shortToast(context, "noDisturbAddAlarm onSuccess");
                        }
                        resultSuccess(WHAT_ADD_NODISTURB_ALARM_OK, id);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (TOAST_DEBUG) {
                            ToastUtil.shortToast(context, "noDisturbAddAlarm onFailure");
                        }
                        resultError(WHAT_ADD_NODISTURB_ALARM_FAIL, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void noDisturbAddOnceAlarm(String stampStart, String stampEnd, String deviceIds, IBooleanCallback callback) {
        mMessageCore.noDisturbAddOnceAlarm(stampStart, stampEnd, deviceIds,
                new IThingDataCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        if (TOAST_DEBUG) {
                            ToastUtil.shortToast(context, "noDisturbAddOnceAlarm onSuccess");
                        }
                        callback.onSuccess();
                        resultSuccess(WHAT_ADD_ONCE_NODISTURB_ALARM_OK, id);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (TOAST_DEBUG) {
                            ToastUtil.shortToast(context, "noDisturbAddOnceAlarm onFailure");
                        }
                        callback.onError(errorCode, errorMessage);
                        resultError(WHAT_ADD_ONCE_NODISTURB_ALARM_FAIL, errorCode, errorMessage);
                    }
                });
    }

    /**
     * On failure, no code is sent and the error is dropped.
     */
    @Override
    public void removeNodisturb(long id) {
        mMessageCore.removeNodisturb(id, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onSuccess:");
                }
                resultSuccess(WHAT_REMOVE_NODISTURB_OK, id);
            }

            @Override
            public void onError(String s, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onFailure:");
                }
            }
        });
    }

    @Override
    public void removeOnceNodisturb(long id, IBooleanCallback callback) {
        mMessageCore.removeNodisturb(id, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeOnceNodisturb onSuccess:");
                }
                callback.onSuccess();
                resultSuccess(WHAT_REMOVE_NODISTURB_OK, id);
            }

            @Override
            public void onError(String s, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeOnceNodisturb onFailure:");
                }
                callback.onError(s, s1);
            }
        });
    }

    @Override
    public void editNodisturbAlarm(long id, String start, String end, String deviceIds, String loops) {
        mMessageCore.editNodisturbAlarm(id, start, end, deviceIds, loops, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onSuccess:");
                }
                // The success message carries the core's Boolean rather than the schedule id.
                resultSuccess(WHAT_UPDATE_NODISTURB_OK, aBoolean);
            }

            @Override
            public void onError(String s, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onFailure:");
                }
                resultError(WHAT_UPDATE_NODISTURB_FAIL, s, s1);
            }
        });
    }

    /**
     * On success, the device list is forwarded unchanged. On failure nothing is sent.
     */
    @Override
    public void getNoDisturbDeviceList() {
        mMessageCore.getNoDisturbDeviceList(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> arrayList) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onSuccess");
                }
                resultSuccess(WHAT_GET_NODISTURB_DEVICES_OK, arrayList);
            }

            @Override
            public void onError(String s, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onFailure");
                }
            }
        });
    }

    /**
     * The status Boolean is forwarded as returned. Errors are not reported.
     */
    @Override
    public void getNoDisturbStatus() {
        mMessageCore.getNoDisturbStatus(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + aBoolean);
                }
                resultSuccess(WHAT_GET_NODISTURB_STATUS_OK, aBoolean);
            }

            @Override
            public void onError(String s, String s1) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbStatus onFailure");
                }
            }
        });
    }


    /**
     * Both arguments are timestamps in seconds as decimal strings. A null or non-numeric value
     * throws NumberFormatException. Whole-hour durations of 1, 3, 12 and 24 map to indexes 0 to 3,
     * and every other duration maps to 4.
     */
    public static int checkTimeDifference(String stamStart, String stamEnd) {
        long start = Long.parseLong(stamStart);
        long end = Long.parseLong(stamEnd);
        // Scaling both values to milliseconds and then dividing by 3,600,000 gives the same result
        // as dividing the difference in seconds by 3600.
        start *= 1000;
        end *= 1000;
        // Integer division truncates toward zero. A span of 10800 s gives 3 hours and index 1. A
        // span of 5400 s (1.5 h) gives 1 and index 0. A span of 1800 s gives 0 and falls to index
        // 4, as does any end that is earlier than the start.
        long time = (end - start) / (60 * 60 * 1000);
        if (time == 1) {
            return 0;
        } else if (time == 3) {
            return 1;
        } else if (time == 12) {
            return 2;
        } else if (time == 24) {
            return 3;
        }
        return 4;
    }

}
