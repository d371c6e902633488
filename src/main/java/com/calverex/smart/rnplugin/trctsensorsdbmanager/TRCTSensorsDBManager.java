/*
 * Exposes a Room database of sensor readings to React Native under the name returned by getName.
 * Each bridge method first calls createDB with the caller's dbName, which keeps one database open
 * and reopens it when the name changes. It then runs a DAO call on an io thread and reports
 * through a single callback: true or false for insert and clear, and for queries either false or
 * an array of sampled groups. Incoming readings are converted from bridge maps by
 * parseToSensorsDataList and parseToSensorsData. Query results are split into two-hour groups and
 * sampled by ThingDataSamplingManager before being sent back. dataBase, mDbName and mDisposable
 * are shared by every call on the module.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.core.LogUtil;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.core.ThingDataSamplingManager;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.core.TimeUtils;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsDataBase;
import com.calverex.utilscore.logger.ThingLogUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@ReactModule(name = TRCTSensorsDBManager.TAG)
public class TRCTSensorsDBManager extends ReactContextBaseJavaModule implements ITRCTSensorsDBManagerSpec {

    /**
     * Nothing is opened here; the database is created lazily by the first bridge call through
     * createDB.
     */
    public TRCTSensorsDBManager(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Used as the annotation's module name and as the prefix for the LogUtil messages in
     * queryData.
     */
    static final String TAG = "TRCTSensorsDBManager";
    /**
     * Replaced with a new factory keyed by dbName each time the database is rebuilt; it is passed
     * to Room as the open helper factory.
     */
    ThingRoomEncryptFactory thingRoomEncryptFactory;


    /**
     * Null until a database has been built with an activity present, and again after a name change
     * closes it. Every bridge method checks it after createDB and reports false while it is null.
     */
    SensorsDataBase dataBase;
    /**
     * Name of the database currently held in dataBase. It is compared with TextUtils.equals, so
     * two nulls count as equal.
     */
    private String mDbName;
    /**
     * Created once by createDB and used only inside the query consumers to group and sample
     * results.
     */
    private ThingDataSamplingManager mThingDataSamplingManager;

    @Override
    @NonNull
    public String getName() {
        // React Native exposes the module to JavaScript under this string.
        return "TYRCTSensorsDBManager";
    }

    /**
     * The sampling manager is created once, before the activity check, so query callbacks always
     * have one. The open database is reused while dbName stays the same. A different dbName closes
     * it, and a new factory and database are built only when an activity exists, so dataBase is
     * null otherwise.
     */
    private void createDB(String dbName){
        if(mThingDataSamplingManager == null) {
            mThingDataSamplingManager = new ThingDataSamplingManager();
        }
        if (dataBase != null && !TextUtils.equals(dbName, mDbName)) {
            dataBase.close();
            dataBase = null;
        }
        if (dataBase == null && getCurrentActivity() != null) {
            thingRoomEncryptFactory = new ThingRoomEncryptFactory(dbName);
            dataBase = Room.databaseBuilder(getCurrentActivity(), SensorsDataBase.class, dbName).openHelperFactory(thingRoomEncryptFactory).build();
            // mDbName is set only after build returns. A build that throws leaves dataBase null,
            // so the next call tries again.
            mDbName = dbName;
        }
    }

    /**
     * Reads the application's label resource. A null context, or any exception such as a label
     * with labelRes 0, yields an empty string.
     */
    private synchronized String getAppName(Context context) {
        if(context == null) return "";
        String appName = "";
        try {
            appName = context.getString(context.getApplicationInfo().labelRes);
            return appName;
        } catch (Exception e) {
            ThingLogUtil.e("AppName","getAppName fail");
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * Holds the latest query subscription. Each queryData disposes the previous one if it is still
     * active, so a query replaced before it emits never invokes its callback.
     */
    private Disposable mDisposable;

    @ReactMethod
    @Override
    public void insertData(String dbName,ReadableArray datas, Callback callback) {
        try {
            // The database is opened before the null check. If datas is null, the caller
            // receives false.
            createDB(dbName);
            // A null datas reports false without touching the database, although createDB has
            // already run.
            if (datas == null) {
                callback.invoke(false);
                return;
            }
            // Entries that are not maps are skipped, so the insert may hold fewer rows than datas
            // has entries, down to zero.
            ArrayList<SensorsData> data = parseToSensorsDataList(datas);
            if (dataBase != null) {
                dataBase.sensorsDataDao()
                        .insertSensorsData(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<Long>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }
                            @Override
                            public void onSuccess(@NonNull List<Long> aLong) {
                                callback.invoke(true);
                            }
                            @Override
                            public void onError(@NonNull Throwable e) {
                                ThingLogUtil.e("Sensor","insertData fail: "+e.getMessage());
                                callback.invoke(false);
                            }
                        });
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            ThingLogUtil.e("Sensor","insertData fail: "+e.getMessage());
            callback.invoke(false);
        }
    }

    @ReactMethod
    @Override
    public void clearData(String dbName,Callback callback) {
        try {
            // clearData opens the named database just like insertData, so clearing a name switches
            // the shared database to it.
            createDB(dbName);
            // With no database the caller receives false, as in insertData.
            if(dataBase != null) {
                dataBase.sensorsDataDao()
                        .deleteAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull Integer aLong) {
                                callback.invoke(true);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ThingLogUtil.d("Sensor", "clear fail: " + e.getMessage());
                                callback.invoke(false);
                            }
                        });
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            ThingLogUtil.d("Sensor","clear fail: "+e.getMessage());
            callback.invoke(false);
        }
    }

    @ReactMethod
    @Override
    public void queryData(String dbName,ReadableMap range, Callback callback) {
        try {
            createDB(dbName);
            // A null range, or a missing database, reports false without querying.
            if(range != null) {
                // analysisParams returns 0 for a value whose type is not Number, so a non-numeric
                // bound behaves like 0.
                long startTime = analysisParams(range,"startTime");
                long endTime = analysisParams(range,"endTime");
                if (dataBase != null) {
                    io.reactivex.functions.Consumer<List<SensorsData>> onNext = new io.reactivex.functions.Consumer<List<SensorsData>>() {
                        @Override
                        public void accept(List<SensorsData> data) throws Exception {
                            // divideData splits the rows with a 7,200,000 ms span, and
                            // dataSampling reduces each group. The callback receives one inner
                            // array per returned group.
                            List<List<SensorsData>> dataper2h = mThingDataSamplingManager.divideData(data,7200000); //2h = 2*60*60*1000
                            List<List<SensorsData>> sampleData = mThingDataSamplingManager.dataSampling(dataper2h);
                            WritableArray dataListcopy = Arguments.createArray();
                            for (List<SensorsData> dataList : sampleData) {
                                WritableArray dataArray = Arguments.createArray();
                                for (SensorsData entity : dataList) {
                                    WritableMap map = Arguments.createMap();
                                    // timestamp is sent as a string because a bridge number is a
                                    // double and cannot represent every long exactly; value and
                                    // dpId remain numeric.
                                    map.putString("timestamp", String.valueOf(entity.timeStamp));
                                    map.putDouble("value", entity.value);
                                    map.putInt("dpId", entity.dpId);
                                    dataArray.pushMap(map);
                                }
                                dataListcopy.pushArray(dataArray);
                            }
                            callback.invoke(dataListcopy);
                        }
                    };
                    io.reactivex.functions.Consumer<Throwable> onError = new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Shared by both query branches; any stream error is logged and
                            // reported as false.
                            LogUtil.e(TAG + "--queryData  error=" + e.getMessage());
                            callback.invoke(false);
                        }
                    };
                    // Both bounds equal to 0 selects getAll, and any other pair goes to
                    // findByTime. For example, startTime 1000 with a non-numeric endTime passes
                    // 1000 and 0 to findByTime.
                    if (startTime == 0 && endTime == 0) {
                        LogUtil.i(TAG + "--queryData  getAll");
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        // There is no observeOn, so the consumers run on an io thread. Stream
                        // errors go to the error consumer, which passes false to the callback.
                        mDisposable = dataBase
                                .sensorsDataDao().getAll()
                                .subscribeOn(Schedulers.io())
                                .subscribe(onNext, onError);

                    } else {
                        // Bounds are formatted with TimeUtils only for the log line; the query
                        // itself uses the raw longs.
                        LogUtil.i(TAG + "--queryData  getByTime  startTime=" + TimeUtils.showTimeFormat(startTime) + ",endTime=" + TimeUtils.showTimeFormat(endTime));
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            LogUtil.e(TAG + "--queryData  dispose");
                            mDisposable.dispose();
                        }
                        mDisposable = dataBase.sensorsDataDao()
                                .findByTime(startTime,endTime)
                                .subscribeOn(Schedulers.io())

                                .subscribe(new io.reactivex.functions.Consumer<List<SensorsData>>() {
                                    @Override
                                    public void accept(List<SensorsData> data) throws Exception {
                                        // First and last timestamps are logged only when data is
                                        // non-empty, which avoids indexing into an empty list.
                                        if (data.size()>0){
                                            LogUtil.e(TAG + "--queryData  accept  startTime=" + TimeUtils.showTimeFormat(data.get(0).timeStamp) + ",endTime=" + TimeUtils.showTimeFormat(data.get(data.size()-1).timeStamp));
                                        }
                                        // Repeats the onNext conversion inline, so any change to
                                        // the output format has to be made in both places.
                                        List<List<SensorsData>> dataper2h = mThingDataSamplingManager.divideData(data,7200000); //2h = 2*60*60*1000
                                        List<List<SensorsData>> sampleData = mThingDataSamplingManager.dataSampling(dataper2h);
                                        WritableArray dataListcopy = Arguments.createArray();
                                        for (List<SensorsData> dataList : sampleData) {
                                            WritableArray dataArray = Arguments.createArray();
                                            for (SensorsData entity : dataList) {
                                                WritableMap map = Arguments.createMap();
                                                map.putString("timestamp", String.valueOf(entity.timeStamp));
                                                map.putDouble("value", entity.value);
                                                map.putInt("dpId", entity.dpId);
                                                dataArray.pushMap(map);
                                            }
                                            dataListcopy.pushArray(dataArray);
                                        }
                                        callback.invoke(dataListcopy);
                                    }
                                }, onError);
                    }
                } else {
                    callback.invoke(false);
                }
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            // Exceptions thrown before subscribing, such as a failing createDB, are logged twice
            // and reported as false.
            LogUtil.e(TAG + "--queryData  error=" + e.getMessage());
            ThingLogUtil.d("Sensor","query fail: "+e.getMessage());
            callback.invoke(false);
        }
    }

    /**
     * Reads a numeric entry of range as a long and returns 0 when its type is not Number.
     * Fractional values are truncated toward zero, so 1500.9 becomes 1500 and -2.5 becomes -2.
     */
    private static long analysisParams(ReadableMap range,String type){
        long longValue = 0;
        if (range.getType(type) == ReadableType.Number){
            double dataTime = range.getDouble(type);

            // Checks for a whole number. For example, 1700000000000 is whole and above 2147483647,
            // so it falls to the long cast, while 3600 is cast through int and widened without
            // change.
            if(dataTime % 1 == 0){
                if(dataTime >= -0x80000000 && dataTime <= 0x7fffffff){
                    longValue = (int) dataTime;
                }else if(!(dataTime > 0x7fffffff) && !(dataTime< -0x80000000)){
                }else{
                    longValue = (long) dataTime;
                }
            }else{
                longValue = (long) dataTime;
            }
        }
        return longValue;
    }

    /**
     * Builds one reading by walking the map's keys. Unknown keys are ignored, and absent ones
     * leave the field as SensorsData's constructor set it. A null map returns null, which
     * parseToSensorsDataList drops.
     */
    public static SensorsData parseToSensorsData(ReadableMap map){
        if(map == null) return null;
        SensorsData sensorsData = new SensorsData();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()){
            String key = iterator.nextKey();
            switch (key){
                case "timestamp":{
                    // A timestamp that is not a number is skipped and does not reject the reading.
                    if (map.getType(key) == ReadableType.Number){
                        double dataTime = map.getDouble(key);
                        try {
                            if(dataTime % 1 == 0){
                                if(dataTime >= -0x80000000 && dataTime <= 0x7fffffff){
                                    sensorsData.timeStamp =(int) dataTime;
                                }else if(!(dataTime > 0x7fffffff) && !(dataTime< -0x80000000)){
                                }else{
                                    sensorsData.timeStamp =(long) dataTime;
                                }
                            }else{
                                sensorsData.timeStamp =(long) dataTime;
                            }
                        }catch (Exception e){
                            // If the whole-number conversion throws, the plain long cast is used
                            // instead.
                            sensorsData.timeStamp = (long) dataTime;
                        }
                    }
                }break;
                // value is narrowed to float, so digits beyond about seven are lost; 123456789.0
                // is stored as 123456792. A non-numeric value or dpId throws here, and insertData
                // turns that into false.
                case "value":sensorsData.value = (float) map.getDouble(key);
                break;
                case "dpId":sensorsData.dpId = map.getInt(key);
                    break;
            }

        }
        return sensorsData;
    }

    /**
     * A null array gives an empty list. Non-map elements and null maps are skipped, so the result
     * keeps input order but may be shorter.
     */
    public static ArrayList<SensorsData> parseToSensorsDataList(ReadableArray array){
        ArrayList<SensorsData> list = array == null ? new ArrayList<>() : new ArrayList<>(array.size());
        for (int i = 0; array != null && i < array.size(); i++){
            if (array.getType(i) == ReadableType.Map){
                SensorsData data = parseToSensorsData(array.getMap(i));
                if (data != null){
                    list.add(data);
                }
            }
        }
        return list;
    }

}
