/*
 * Holds an area type and a list of DataBean entries. Each entry has an id, an order, a pixel
 * string, a ContentBean with text, an extend string and PointF points. The class only stores and
 * prints these values; nothing here sorts entries by order or validates them.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.List;

public class MapTypeAreaBean {
    private int type;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints "null" for a missing list instead of throwing, e.g. type 2 with no data gives
        // "type:2 data:null".
        return "type:" + type + " data:" + (data == null ? "null" : data.toString());
    }

    public static class DataBean {
        private String id;
        private int order;
        private String pixel;
        private ContentBean content;
        private String extend;
        /**
         * The getter returns this same list, so callers can change the points in place.
         */
        private List<PointF> points;


        public ContentBean getContent() {
            return content;
        }

        public String getExtend() {
            return extend;
        }

        public String getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public String getPixel() {
            return pixel;
        }

        public List<PointF> getPoints() {
            return points;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public void setPoints(List<PointF> points) {
            this.points = points;
        }

        @Override
        public String toString() {
            // ContentBean has no toString of its own, so content appears as Object's default
            // class-name-and-hash text, not its text value.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", pixel='" + pixel + '\'' +
                    ", content=" + content +
                    ", points=" + points +
                    ", extend='" + extend + '\'' +
                    ", order=" + order +
                    '}';
        }
    }

    public static class ContentBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
