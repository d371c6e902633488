/*
 * Tracks one outdoor exercise session from location fixes and publishes running totals on the SDK
 * event bus. A single shared instance picks one location provider when it is constructed and
 * registers itself as that provider's listener. start, pause, recover and end drive the provider
 * and the session counters. Each fix reaching onLocation adds distance and elapsed time, derives
 * mileage, steps, calories, speed and pace through SportUtils, rebuilds sportLocationEvent and
 * posts it. start must come first, because onLocation reads mRequest and startTime, which start
 * sets; end posts the last snapshot with status 2. All timing fields are wall-clock milliseconds
 * from System.currentTimeMillis.
 */
package com.calverex.smart.messagepush.sport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.location.util.MapUtil;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;
import com.calverex.stencil.location.AmapLocationService;
import com.calverex.stencil.location.GoogleLocationService;
import com.calverex.stencil.location.SystemLocationService;

import java.util.ArrayList;

/**
 * 坐标 / 运动 / 里程 等信息管理
 * coordinate / sport / mileage etc.
 */
public class SportLocationManager implements ILocationManager {
    /**
     * Provider chosen once in the constructor. It is null when none of the three services could be
     * found; then start, pause, recover and end only change counters and no fixes arrive.
     */
    @Nullable
    private final ILocation mLocation;
    /**
     * sport request param
     */
    private SportRequest mRequest;
    /**
     * 运动开始时间戳 -> 毫秒
     * Sports start timestamp -> milliseconds
     */
    private long startTime;
    /**
     * 运动总距离
     * total distance of the sports
     */
    private int allDistance = 0;
    /**
     * 运动时长 -> 毫秒
     * sports duration -> ms
     */
    private long locationTime = 0;
    /**
     * 暂停运动时长 -> 毫秒
     * paused duration -> ms
     */
    private long pauseTime = 0;
    /**
     * 上次定位时间 -> 毫秒
     * last positioning time -> milliseconds
     */
    private long lastLocationTime = 0;
    /**
     * 最后一次定位信息
     * last location information
     */
    private LocationBean mLocationInfo;
    /**
     * 0: 未知  1: start  2: end  3: pause
     */
    private int statusType = 0;
    /**
     * 定位数据列表
     */
    private final ArrayList<SportBean> locationModelList = new ArrayList<>();
    /**
     * 单例 / singleton
     */
    private static SportLocationManager locationManager;

    /**
     * Device id copied from the request in start and stamped on every published event; the devId
     * arguments of pause, recover and end are not used.
     */
    private String mDevId;
    /**
     * Latest snapshot built by onLocation. start resets it to null, so until the first accepted
     * fix of a session postAndSendData publishes nothing.
     */
    private SportLocationEvent sportLocationEvent;

    private SportLocationManager() {
        L.i("MessagePush_TAG", "SportLocationManager");
        mLocation = getLocationManager();
    }

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads calling
     * at once do not both construct one and pick a provider twice.
     */
    public static SportLocationManager getInstance() {
        if (locationManager == null) {
            synchronized (SportLocationManager.class) {
                if (locationManager == null) {
                    locationManager = new SportLocationManager();
                }
            }
        }
        return locationManager;
    }

    /**
     * Chooses a provider by account region and Google Play services availability. For accounts
     * that are not foreign it tries Amap, then Google only if Play services report SUCCESS, then
     * the system provider. Foreign accounts try Google when Play services report SUCCESS, then
     * Amap, then system; when Play services are unavailable they go to Amap, then system. Each
     * lookup passes this as the callback target, so the returned ILocation delivers fixes to
     * onLocation.
     */
    @Nullable
    private ILocation getLocationManager() {
        //国内环境
        if (!ThingBaseSdk.isForeignAccount()) {
            L.i("MessagePush_TAG", "amap");
            //优先考虑高德
            if (getAmapLocationService() != null) {
                return getAmapLocationService();
            }
            //高德无法使用，再尝试谷歌
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MicroContext.getApplication(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            //谷歌无法使用 && 高德无法使用，最后选择系统定位
            if (status != ConnectionResult.SUCCESS) {
                // Any status other than SUCCESS skips Google and falls straight back to the system
                // provider.
                L.e("MessagePush_TAG", "google map unused, status:" + status);
                return getSystemLocationService();
            }
            if (getGoogleLocationService() != null) {
                return getGoogleLocationService();
            }
            //高德无法使用 && 谷歌无法使用，最后选择系统定位
            return getSystemLocationService();
        } else {
            //海外环境
            L.i("MessagePush_TAG", "google");
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MicroContext.getApplication(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            //谷歌无法使用，检查高德是否可用
            if (status != ConnectionResult.SUCCESS) {
                L.e("MessagePush_TAG", "google map unused, status:" + status);
                //高德是否可用
                if (getAmapLocationService() != null) {
                    return getAmapLocationService();
                }
                //谷歌和高德都使用不了，选择系统定位
                return getSystemLocationService();
            }
            //谷歌可用
            if (getGoogleLocationService() != null) {
                return getGoogleLocationService();
            }
            //高德可用
            if (getAmapLocationService() != null) {
                return getAmapLocationService();
            }
            //选择系统定位
            return getSystemLocationService();
        }
    }

    /**
     * Looks the Google service up in MicroServiceManager by interface name and asks it for an
     * ILocation bound to this manager. When no such service is registered it logs and returns
     * null, so the caller can fall back to the next provider.
     */
    private ILocation getGoogleLocationService() {
        GoogleLocationService mlocal =
                (GoogleLocationService) MicroServiceManager.getInstance().findServiceByInterface(GoogleLocationService.class.getName());
        if (mlocal != null) {
            return mlocal.getGoogleMap(MicroContext.getApplication(), this);
        }
        try {
            throw new ClassNotFoundException("can't acquire google map class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "can't acquire  google map  class");
        } catch (Throwable throwable) {
            //容错处理
        }
        return null;
    }

    /**
     * Same lookup as for Google, for the Amap service; it returns null when that service is not
     * registered.
     */
    public ILocation getAmapLocationService() {
        AmapLocationService mlocal =
                (AmapLocationService) MicroServiceManager.getInstance().findServiceByInterface(AmapLocationService.class.getName());
        if (mlocal != null) {
            return mlocal.getLocationMap(MicroContext.getApplication(), this);
        }
        try {
            throw new ClassNotFoundException("can't acquire amap  class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "can't acquire  amap   class");
        } catch (Throwable throwable) {
            //容错处理
        }
        return null;
    }

    /**
     * Last-resort provider with the same null-when-absent result, so mLocation can still end up
     * null.
     */
    public ILocation getSystemLocationService() {
        SystemLocationService mlocal =
                (SystemLocationService) MicroServiceManager.getInstance().findServiceByInterface(SystemLocationService.class.getName());
        if (mlocal != null) {
            return mlocal.getLocationMap(MicroContext.getApplication(), this);
        }
        try {
            throw new ClassNotFoundException("can't acquire system map  class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "can't acquire  system map   class");
        } catch (Throwable throwable) {
            //容错处理
        }
        return null;
    }

    /**
     * 获取当前运动数据
     * get current movement data
     *
     * @return SportLocationEvent
     */
    public SportLocationEvent getSportLocationEvent() {
        // Only logs; callers get null until the first accepted fix of a session.
        if (sportLocationEvent != null) {
            L.i("MessagePush_TAG", "SportLocationEvent:" + sportLocationEvent.toString());
        } else {
            L.w("MessagePush_TAG", "SportLocationEvent is null");
        }
        return sportLocationEvent;
    }

    /**
     * Sum of the accepted per-fix distances from MapUtil.calculateDistance; it is zero right after
     * start.
     */
    public int getCurrentDistance() {
        return allDistance;
    }

    /**
     * 判断运动里程是否正常
     * judge whether the motion distance is normal
     *
     * @param rate 运动速率
     * @return boolean
     */
    private boolean isRunningMileageOk(double rate) {
        // Rejects a fix whose pace is above a ceiling set by the exercise type. The ceiling is 40
        // for outdoor running and 20 for outdoor walking. It is 100 for every other type and when
        // the type string maps to no ExerciseType. The value compared is the pace from
        // SportUtils.getRate in onLocation, so the ceilings are in its units. For example, a pace
        // of 25 returns false while walking but true while running. mRequest must be set before
        // this is called.
        ExerciseType exerciseType = ExerciseType.getTypeByForPanel(mRequest.exerciseType);
        if (exerciseType == null) {
            if (rate > 100.0f) {
                return false;
            }
            return true;
        }
        switch (exerciseType) {
            case OUTDOOR_RUN:
                if (rate > 40.0f) {
                    return false;
                }
                break;
            case OUTDOOR_WALK:
                if (rate > 20.0f) {
                    return false;
                }
                break;
            default:
                if (rate > 100.0f) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * post state and data
     *
     * @param statusType 0:未知， 1:开始，2:结束，3:暂停 / Unknown start end pause
     */
    private void postAndSendData(int statusType) {
        // Overwrites the snapshot's statusType before posting, so end can republish the last
        // snapshot with status 2 without rebuilding it. Nothing is posted while no snapshot
        // exists.
        L.i("MessagePush_TAG", "postAndSendData");
        //发布 Publish / release
        if (sportLocationEvent == null) {
            L.e("MessagePush_TAG", "sportLocationEvent is null");
            return;
        }
        if (mRequest == null) {
            L.e("MessagePush_TAG", "mRequest is null");
        }
        sportLocationEvent.statusType = statusType;
        ThingSmartSdk.getEventBus().post(sportLocationEvent);
    }

    /**
     * 开始定位
     * start positioning
     * @param request SportRequest
     */
    public void start(@NonNull SportRequest request) {
        // Ignored while a session is running (status 1). From any other status, including paused,
        // it begins a new session and discards all previous totals and points.
        L.i("MessagePush_TAG", "SportLocationManager start");
        if (statusType == 1) {
            L.e("MessagePush_TAG", "location already starting");
            return;
        }
        sportLocationEvent = null;
        mRequest = request;
        mDevId = request.devId;
        allDistance = 0;
        statusType = 1;
        locationTime = 0;
        // With lastLocationTime at 0, the first fix skips the interval and pace calculation in
        // onLocation.
        lastLocationTime = 0;
        pauseTime = 0;
        locationModelList.clear();
        // Session origin: the first fix sets locationTime to the time since this instant, and
        // recover measures paused time against it.
        startTime = System.currentTimeMillis();
        if (mLocation != null) {
            LocationParam param = new LocationParam();
            // Asks for a fix every 5000 ms; onLocation turns the real gap between two fixes into
            // pace.
            param.setInterval(5000);//时间间隔-》5秒
            mLocation.start(param);
        }
    }

    /**
     * 暂停定位
     * pause positioning
     * @param devId 设备Id
     */
    public void pause(String devId) {
        // Stops the provider and folds the time since the last fix into locationTime, so time up
        // to the pause counts as exercise.
        statusType = 3;
        if (mLocation != null) {
            mLocation.stop();
        }
        // If no fix has arrived since start or recover, lastLocationTime is 0 and nothing is
        // added.
        if (lastLocationTime > 0) {
            long duration = System.currentTimeMillis() - lastLocationTime;
            if (duration > 0) {
                locationTime += duration;
            }
        }
        // Clearing the last fix time and position means the first fix after recover measures no
        // distance across the paused gap.
        lastLocationTime = 0;
        mLocationInfo = null;
    }

    /**
     * 恢复、继续 定位
     * recover / continue positioning
     * @param devId 设备Id
     */
    public void recover(String devId) {
        // Paused time is the part of the wall time since start that is not exercise time. Example:
        // started at 0, resumed at 600000, with locationTime 480000, gives pauseTime 120000. It is
        // recomputed on each resume rather than added to, so it stays a session total.
        pauseTime = System.currentTimeMillis() - startTime - locationTime;
        L.i("MessagePush_TAG", "pauseTime:" + pauseTime);
        statusType = 1;
        // Restarting the interval clock here makes the first fix after resume count the time since
        // resume as exercise, while its distance is 0 because pause cleared the previous position.
        lastLocationTime = System.currentTimeMillis();
        if (mLocation != null) {
            LocationParam param = new LocationParam();
            param.setInterval(5000);//时间间隔-》5秒
            mLocation.start(param);
        }
    }

    /**
     * 结束定位
     * end positioning
     * @param devId 设备Id
     */
    public void end(String devId) {
        L.i("MessagePush_TAG", "SportLocationManager end");
        // Posts the last snapshot with status 2 only once; a second end, or onDestroy after an
        // end, just stops the provider again.
        if (statusType != 2) {
            statusType = 2;
            postAndSendData(statusType);
        }
        if (mLocation != null) {
            mLocation.stop();
        }
    }

    /**
     * 定位结果 回调
     * location callback
     * @param mLocationInfo LocationBean
     */
    @Override
    public void onLocation(LocationBean mLocationInfo) {
        // Runs for each fix. It measures the distance from the previous fix and adds the time
        // since that fix to locationTime. A fix whose pace fails isRunningMileageOk is dropped;
        // otherwise the totals are updated, a SportBean is appended and a fresh event is posted.
        if (mLocationInfo != null) {
            double lat = mLocationInfo.getLocationComplianceBean().getFineLat();
            double lon = mLocationInfo.getLocationComplianceBean().getFineLon();
            L.i("MessagePush_TAG", "Compliance lat:" + lat + ", lon:" + lon);
            //上次坐标到此次坐标的距离
            int distance = 0;
            // The first fix of a session, and the first after a pause, has no previous position
            // and adds 0 distance.
            if (this.mLocationInfo != null) {
                distance = MapUtil.calculateDistance(this.mLocationInfo.getLocationComplianceBean().getFineLat(),
                        this.mLocationInfo.getLocationComplianceBean().getFineLon(),
                        lat, lon);
            }
            L.i("MessagePush_TAG", "onLocation distance:" + distance);

            SportBean sportBean = new SportBean();
            sportBean.latitude = lat;
            sportBean.longitude = lon;
            sportBean.distance = distance;
            //运动时长
            if (locationTime == 0) {
                // Seeds exercise time from start on the first fix only. Example: start at 1000 and
                // first fix at 4000 give locationTime 3000; later fixes add their own intervals
                // instead.
                locationTime += System.currentTimeMillis() - startTime;
            }
            //本次与上次定位时间的间隔
            long timeS = 0;
            double pace = 0;
            //计算配速和时长
            if (lastLocationTime > 0) {
                timeS = System.currentTimeMillis() - lastLocationTime;
                // The interval is cut to whole seconds before pace is computed; a 5600 ms gap is
                // passed as 5.
                pace = SportUtils.getRate(distance, timeS / 1000);
            }
            L.i("MessagePush_TAG", "pace:" + pace);
            // Updated before the validity check, so a rejected fix still becomes the reference
            // time and position for the next fix.
            lastLocationTime = System.currentTimeMillis();
            //本次覆盖上次的坐标
            this.mLocationInfo = mLocationInfo;
            if (!isRunningMileageOk(pace)) {
                L.e("MessagePush_TAG", "mileage Invalid data");
                // A rejected fix still adds its interval to exercise time, but it adds no
                // distance, stores no point and posts nothing.
                if (timeS > 0) {
                    locationTime += timeS;
                }
                return;
            }
            if (timeS > 0) {
                sportBean.timeInterval = timeS;
                locationTime += timeS;
            }
            L.i("MessagePush_TAG", "locationTime:" + locationTime);
            //总距离
            if (distance > 0) {
                allDistance += distance;
            }
            L.i("MessagePush_TAG", "allDistance:" + allDistance);
            //运动总里程数
            double mileage = 0;
            if (allDistance > 0) {
                mileage = SportUtils.getMileage(allDistance);
            }
            L.i("MessagePush_TAG", "mileage:" + mileage);
            //计算步数、卡路里 / calculate steps, calories
            int totalSteps = 0;
            int totalCalorie = 0;
            // Steps come from total distance and height, and calories from those steps, height and
            // weight; with no request both stay 0.
            if (mRequest != null) {
                totalSteps = SportUtils.getStepCount(allDistance, mRequest.height);
                totalCalorie = SportUtils.getCalorie(totalSteps, mRequest.height, mRequest.weight);
            }
            L.i("MessagePush_TAG", "step:" + totalSteps + ", calorie:" + totalCalorie);
            //运动平均速度
            double avrSpeed = SportUtils.getRate(allDistance, locationTime / 1000);
            L.i("MessagePush_TAG", "rate:" + avrSpeed);
            //上一次的运动数据
            SportBean oldSportBean = new SportBean();
            // The previous point is read only to log an unchanged position. An empty list is
            // compared against a new SportBean, and the new point is appended either way.
            if (locationModelList.size() > 0) {
                oldSportBean = locationModelList.get(locationModelList.size() - 1);
            }
            //判断是否一样的坐标 / Judge if it is the same coordinate
            if (oldSportBean.latitude == sportBean.latitude && oldSportBean.longitude == sportBean.longitude) {
                L.w("MessagePush_TAG", "sportBean no movement");
            }
            //添加到 list
            locationModelList.add(sportBean);
            //骑行的计算方式不一样 / the calculation method of riding is different
            if (mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                // For cycling, the step-based calorie is replaced by one computed from average
                // speed, weight and exercise time.
                totalCalorie = SportUtils.getRideCalorie(avrSpeed, mRequest.weight, locationTime);
                L.i("MessagePush_TAG", "riding calorie:" + totalCalorie);
            }
            try {
                // A new event object is built for each accepted fix.
                sportLocationEvent = new SportLocationEvent();
                sportLocationEvent.exerciseType = mRequest.exerciseType;
                sportLocationEvent.sportInitiator = mRequest.sportInitiator;
                sportLocationEvent.latitude = lat;
                sportLocationEvent.longitude = lon;
                sportLocationEvent.step = totalSteps;
                sportLocationEvent.calorie = totalCalorie;
                sportLocationEvent.statusType = statusType;
                sportLocationEvent.startTime = startTime;
                sportLocationEvent.locationTime = locationTime;
                sportLocationEvent.pauseTime = pauseTime;
                sportLocationEvent.mileage = mileage;
                sportLocationEvent.rate = avrSpeed;
                sportLocationEvent.pace = pace;
                sportLocationEvent.devId = mDevId;
                // The event holds the manager's own list, not a copy. Points appended later, and
                // the clear in start, also change what an earlier posted event's locations
                // contain.
                sportLocationEvent.locations = locationModelList;
            } catch (Exception e) {
                L.e("MessagePush_TAG", "onLocation: " + e.getMessage());
            }
            //发布及发送运动数据
            postAndSendData(statusType);
        } else {
            L.w("MessagePush_TAG", "location is null");
        }
        // A fix that arrives after end stops the provider again and clears the last position and
        // the start time.
        if (mLocation != null && statusType == 2) {
            mLocation.stop();
            L.w("MessagePush_TAG", "location is stop");
            this.mLocationInfo = null;
            startTime = 0;
        }
    }

}
