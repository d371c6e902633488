/*
 * Carries the inputs of one scale measurement (sex, weight, impedance, height, birthday and time),
 * each set and read through plain accessors that do no conversion or validation.
 */
package com.calverex.smart.health.api.bean;

public class BodyScaleRequest {

    /**
     * Primitive fields default to zero, so a value that was never set cannot be told apart from a
     * real zero.
     */
    private int sex;             //性别
    private float weight;         //体重
    private float imp;            //阻抗
    private float height;         //身高
    private long birthday;       //生日
    private long time;            //时间

    public long getBirthday() {
        return birthday;
    }

    public float getHeight() {
        return height;
    }

    public float getImp() {
        return imp;
    }

    public int getSex() {
        return sex;
    }

    public long getTime() {
        return time;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImp(float imp) {
        this.imp = imp;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, with floats in Java's decimal form, so a
        // weight of 60.5f appears as weight=60.5.
        return "BodyScaleRequest{" +
                "sex=" + sex +
                ", weight=" + weight +
                ", imp=" + imp +
                ", height=" + height +
                ", birthday=" + birthday +
                ", time=" + time +
                '}';
    }
}
