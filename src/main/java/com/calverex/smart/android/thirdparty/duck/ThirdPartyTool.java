/*
 * Loads a JSON config named by three string resources and serves typed values from it, falling
 * back to PackConfig. digSource runs loadDuckConfig on the IO executor through InitRunnable. On
 * success the parsed map replaces duckMaps whole, and the getters read it from any thread. Until
 * that load succeeds, every getter falls back.
 */
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyTool {

    private static final String TAG = "ThirdPartyTool";
    /**
     * Volatile, and replaced whole rather than changed in place, so a reader sees either the
     * initial empty map or the fully parsed one.
     */
    private static volatile Map<String,Object> duckMaps = new HashMap<>(4);


    /**
     * 在启动流程中加入第三方组件
     */
    public static void startResPipeline(){
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.android.thirdparty.duck.ThirdPartyResPipeLineType");
    }


    public static void loadDuckConfig(Context context) {

        int thingEye = context.getResources().getIdentifier("thingDuckEye", "string", context.getPackageName());
        int thingFood = context.getResources().getIdentifier("thingDuckFood", "string", context.getPackageName());
        int thingSize = context.getResources().getIdentifier("thingDuckSize", "string", context.getPackageName());

        // getIdentifier returns 0 for a missing resource, so all three names must exist as string
        // resources or loading stops here.
        if(thingEye == 0 || thingFood == 0 || thingSize == 0){
            L.d(TAG,"!!! thing duck info missing,please check config ");
            return;
        }

        String thingDuckEye = context.getResources().getString(thingEye);
        String thingDuckFood = context.getResources().getString(thingFood);
        // A size string that is not a plain long throws NumberFormatException out of this method,
        // onto the IO thread when started by digSource.
        long thingDuckSize = Long.parseLong(context.getResources().getString(thingSize));
        String duckFood = new DuckTool().catchDuck(context, thingDuckEye, thingDuckFood, thingDuckSize);
        // An empty or null result leaves duckMaps unchanged, so the getters keep falling back.
        if(TextUtils.isEmpty(duckFood)){
            return;
        }

        duckMaps = JSON.parseObject(duckFood,new TypeReference<Map<String,Object>>(){});
        new Handler(Looper.getMainLooper())
                .post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(19));
    }


    /**
     * 在 IO 线程加载第三方配置
     * @param context context
     */
    public static void digSource(Context context) {
        ThreadEnv.io().execute(new InitRunnable(context,0));
    }


    /**
     * 第三方 bool 值
     */
    public static Boolean getBool(String key){
        // The key must exist and hold a Boolean. A missing key, or a value of another type such as
        // the string "true", logs and goes to PackConfig with a null default, so the result can be
        // null.
        if(duckMaps.containsKey(key)){
            Object value = duckMaps.get(key);
            if(value instanceof Boolean){
                return (Boolean)value;
            }
        }
        L.d(TAG," !! duck txt is null ");
        return PackConfig.staticValueBooleanObj(key,null);
    }

    /**
     * 第三方 int 值
     */
    public static Integer getInt(String key){
        if(duckMaps.containsKey(key)){
            Object value = duckMaps.get(key);
            // Only an Integer matches; a Long, a double or a numeric string in the map falls
            // through to PackConfig.
            if(value instanceof Integer){
                return (Integer) value;
            }
        }
        L.d(TAG," !! duck txt is null ");
        return PackConfig.staticValueIntegerObj(key,null);
    }

    /**
     * 第三方 String 值
     */
    public static String getString(String key){
        if(duckMaps.containsKey(key)){
            Object value = duckMaps.get(key);
            if(value instanceof String){
                return (String) value;
            }
        }
        L.d(TAG," !! duck txt is null ");
        return PackConfig.staticValueString(key,null);
    }
}
