/*
 * Carries a split-map result: an int operation type and a list of SplitData entries, each with a
 * pixel string, a list of points and an extend string.
 */
package com.calverex.reactnativesweeper.bean;

import java.util.List;

public class MapSplitData {
    /**
     * Named values for type; setType stores any int without checking it against these.
     */
    public static final int RESET_OPERATE = 1;
    public static final int MERGE_OPERATE = 2;
    public static final int SPLIT_OPERATE = 3;

    int type;
    /**
     * Declared with the raw SplitData type, so the compiler does not check the point element type
     * of each entry.
     */
    List<SplitData> data;

    public List<SplitData> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<SplitData> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MapSplitData{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }

    /**
     * Generic over the point type T; toString quotes pixel and extend but prints points through
     * the list's own toString.
     */
    public static class SplitData<T> {
        String pixel;
        List<T> points;
        String extend;

        public String getExtend() {
            return extend;
        }

        public String getPixel() {
            return pixel;
        }

        public List<T> getPoints() {
            return points;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public void setPoints(List<T> points) {
            this.points = points;
        }
        @Override
        public String toString() {
            return "SplitData{" +
                    "pixel='" + pixel + '\'' +
                    ", points=" + points +
                    ", extend='" + extend + '\'' +
                    '}';
        }

    }
}
