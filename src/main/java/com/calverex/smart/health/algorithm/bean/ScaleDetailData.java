/*
 * Holds one body composition result as display strings: raw readings (height, weight, impedance)
 * are stored through String.valueOf, and each derived metric is whatever BodyFatAlgorithm returns
 * for the setter's arguments. No setter reads another field, so setters can run in any order, but
 * the caller must pass matching inputs itself, for example the same fat rate string to setFatMass,
 * setFfm, setProtein and setWater. Heart rate and metabolism are the only setters with their own
 * handling: rounding with a blank for zero, and a computed fallback for negative input.
 */
package com.calverex.smart.health.algorithm.bean;

import android.text.TextUtils;

import com.calverex.smart.health.algorithm.BodyFatAlgorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 人体成分数据，包括身高、体重和阻抗及由算法计算出的各项指标
 */
public class ScaleDetailData {
    /**
     * All metric fields are public Strings and stay null until their setter runs.
     */
    public String height;//身高
    public String height_m;//身高
    public String weight;//体重
    public String imp;//阻抗
    public String weightControl;//体重控制量
    public String fat;//体脂率
    public String fatMass;//脂肪量
    public String standardWeight;//标准体重
    public String muscle;//肌肉量
    public String muscleRatio;//肌肉率
    public String protein;//蛋白质
    public String water;//水含量
    public String metabolism;//基础代谢
    public String fatLevel;//皮下脂肪等级
    public String visceralFat;//内脏脂肪等级
    public String bmi;//bmi指数
    public String bodyAge;//身体年龄
    public String bodyScore;//身体评分
    public String bodyFatIndex;//肥胖指数
    public String ffm;//非脂肪重量
    public String bones;//骨盐量
    public String heart;//心率
    public String bodyType;//体型类型

    public long time;

    public void setTime(long time) {
        this.time = time;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setBodyAge(String userAge) {
        this.bodyAge = BodyFatAlgorithm.getBodyAge(userAge);
    }

    /**
     * 设置肥胖指数
     *
     * @param userAge       用户年龄
     * @param bodyScale     身体等级
     */
    public void setBodyFatIndex(int userAge, String bodyScale) {
        this.bodyFatIndex = BodyFatAlgorithm.getBodyFatIndex(userAge, bodyScale);
    }

    /**
     * 设置身体评分
     *
     * @param fatLevel      脂肪等级
     * @param userAge       用户年龄
     */
    public void setBodyScore(String fatLevel, String userAge) {
        this.bodyScore = BodyFatAlgorithm.getBodyScore(fatLevel, userAge);
    }

    /**
     * 设置体型
     *
     * @param type          体型类型
     */
    public void setBodyType(int type) {
        // The type code is stored as its decimal string, so 3 becomes "3"; no range is checked
        // here.
        this.bodyType = String.valueOf(type);
    }

    /**
     * 设置骨盐量
     *
     * @param userWeight    用户体重
     */
    public void setBones(String userWeight) {
        this.bones = BodyFatAlgorithm.getBoneSalt(userWeight);
    }

    /**
     * 设置体脂率
     */
    public void setFat(float impValue) {
        // The float impedance is turned into its decimal string first, so 520f is passed as
        // "520.0"; the second argument is always false from this setter.
        this.fat = BodyFatAlgorithm.getBodyFat(String.valueOf(impValue), false);
    }

    /**
     * 设置皮下脂肪等级
     *
     * @param fatrate   脂肪等级
     */
    public void setFatLevel(String fatrate) {
        this.fatLevel = BodyFatAlgorithm.getBodyShape(fatrate);
    }

    /**
     * 设置体脂重量
     */
    public void setFatMass(float weight, String fatRate) {
        this.fatMass = BodyFatAlgorithm.getFatMass(weight, fatRate);
    }

    /**
     * 设置非脂肪重量
     */
    public void setFfm(float weight, String fatRate) {
        this.ffm = BodyFatAlgorithm.getWeightWithoutFat(weight, fatRate);
    }

    /**
     * 设置心率
     */
    public void setHeart(double heartrate) {
        // An exact zero rate is stored as an empty string rather than "0".
        if (heartrate == 0) {
            this.heart = "";
        } else {
            // Rounds to a whole number, half up: 72.5 gives "73", 72.4 gives "72".
            String heartrateStr = new BigDecimal(heartrate).setScale(0, RoundingMode.HALF_UP).toString();
            // A small rate such as 0.4 rounds to "0"; it is blanked the same way as an exact zero.
            if (TextUtils.equals(heartrateStr, "0")) {
                this.heart = "";
            } else {
                this.heart = heartrateStr;
            }
        }
    }

    public void setHeight(float height) {
        // String.valueOf keeps the float's decimal form, so 170f is stored as "170.0";
        // setHeight_m, setImp and setWeight store their values the same way.
        this.height = String.valueOf(height);
    }

    public void setHeight_m(float heightM) {
        this.height_m = String.valueOf(heightM);
    }

    public void setImp(float imp) {
        this.imp = String.valueOf(imp);
    }

    public void setMetabolism(float metabolism, float weight, String userAge) {
        // Any negative input is replaced by the value BodyFatAlgorithm derives from weight and
        // age; zero or positive input is kept, so 1450f becomes "1450.0".
        if (metabolism < 0) {
            this.metabolism = BodyFatAlgorithm.getBasalMetabolism(weight, userAge);
        } else {
            this.metabolism = String.valueOf(metabolism);
        }
    }

    public void setMuscle(String weight, String fatRate, String age) {
        this.muscle = BodyFatAlgorithm.getMuscleVolume(weight, fatRate, age);
    }

    public void setMuscleRatio(String muscleRate, float weight) {
        this.muscleRatio = BodyFatAlgorithm.getMuscleRatio(muscleRate, weight);
    }

    public void setProtein(String fatRate) {
        this.protein = BodyFatAlgorithm.getProtein(fatRate);
    }

    public void setStandardWeight(float height, int age) {
        this.standardWeight = BodyFatAlgorithm.getStandardWeight(height, age);
    }

    public void setVisceralFat(int age, float height, int sex, String fatRate) {
        this.visceralFat = BodyFatAlgorithm.getVisceralFatGrade(age, height, sex, fatRate);
    }

    public void setWater(String fatRate) {
        this.water = BodyFatAlgorithm.getWaterRate(fatRate);
    }

    public void setWeight(float weight) {
        this.weight = String.valueOf(weight);
    }

    /**
     * 设置体重控制量
     */
    public void setWeightControl(String weight, float fahr) {
        // Weight arrives already as a string while fahr is a float; both go to the algorithm
        // unchanged.
        this.weightControl = BodyFatAlgorithm.getWeightControl(weight, fahr);
    }
}
