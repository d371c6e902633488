/*
 * Holds one temperature and humidity reading with its timestamp and an integer source code. It
 * offers a placeholder factory, a humidity cap and validity checks, all keyed on that code.
 */
package com.calverex.sensor;

import com.amazon.identity.auth.device.authorization.a_2;

public class ThingTemHum {
    private int from;
    private float hum;
    private float tem;
    private long time;

    public ThingTemHum() {
    }

    public ThingTemHum(float tem, float hum, long time, int from) {
        this.tem = tem;
        this.hum = hum;
        this.time = time;
        this.from = from;
    }

    /**
     * Builds a placeholder for the given time with source 4, which both isValidData and isRealData
     * reject. It sets temperature to -2000 and humidity to 0.
     */
    public static ThingTemHum getInvalidTime(long millis) {
        ThingTemHum temHum = new ThingTemHum();
        temHum.setFrom(4);
        temHum.setTem(-2000.0f);
        temHum.setHum(0.0f);
        temHum.setTime(millis);
        return temHum;
    }

    /**
     * Caps humidity for entries whose source is not 4: a humidity of 10500 becomes 9990, while
     * 9999 stays unchanged.
     */
    public void caliHum() {
        if (this.from != 4) {
            if (this.hum >= 10000.0f) {
                this.hum = 9990.0f;
            }
        }
    }

    public int getFrom() {
        return this.from;
    }

    public float getHum() {
        return this.hum;
    }

    public float getTem() {
        return this.tem;
    }

    public long getTimeStamp() {
        return this.time;
    }

    public float getValue(ChartSensorType chartSensorType) {
        // The constant is the receiver, so a null type does not throw. Like any type other than
        // tem, null yields humidity.
        if (ChartSensorType.tem.equals(chartSensorType)) {
            return getTem();
        }
        return getHum();
    }

    public boolean isRealData() {
        int from = this.from;
        // Sources 3 and 4 count as not real, and every other code, including the default 0, counts
        // as real.
        return (3 == from || 4 == from) ? false : true;
    }

    public boolean isValidData() {
        return this.from != 4;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public void setTem(float tem) {
        this.tem = tem;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ThingTemHum{");
        sb.append("from=");
        sb.append(this.from);
        sb.append(", hum=");
        sb.append(this.hum);
        sb.append(", tem=");
        sb.append(this.tem);
        sb.append(", time=");
        return a_2.appendLongAndChar(sb, this.time, '}');
    }
}
