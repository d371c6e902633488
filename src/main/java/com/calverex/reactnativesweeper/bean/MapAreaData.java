/*
 * Holds one map area: id, type, area type, an extend string, polygon points, and optional box,
 * content, line and zoom-factor beans. It is filled either through setters after the no-argument
 * constructor or through Builder, whose private constructor passes each builder field to the
 * setters. clone replaces the nested beans with their own clones and gives the copy a new points
 * list, but the PointF objects in that list are shared with the original.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MapAreaData implements Cloneable {
    private String id;
    /**
     * Defaults to -1 with the no-argument constructor, but Builder's type field defaults to 0, so
     * build() without type() yields 0.
     */
    private int type = -1;
    private String extend;
    private int areaType = 0;

    public int getAreaType() {
        return areaType;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    public MapAreaContentBean getContent() {
        return content;
    }

    public String getExtend() {
        return extend;
    }

    public ZoomFactorBean getFactor() {
        return factor;
    }

    public String getId() {
        return id;
    }

    public MapLineBean getLine() {
        return line;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setBox(MapAreaBoxBean box) {
        this.box = box;
    }

    public void setContent(MapAreaContentBean content) {
        this.content = content;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFactor(ZoomFactorBean factor) {
        this.factor = factor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLine(MapLineBean line) {
        this.line = line;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public void setType(int type) {
        this.type = type;
    }

    private MapAreaContentBean content;
    /**
     * 多边形顶点数据
     * 数组元素为x,y轴的坐标
     */
    private List<PointF> points;
    private ZoomFactorBean factor;

    @NonNull
    @Override
    public String toString() {
        // Only id, type and points are printed; the other fields are left out.
        return "id:" + id + " type:" + type + "  points:" + points;
    }

    private MapLineBean line;
    private MapAreaBoxBean box;


    /**
     * A non-static inner class, so each instance is tied to an enclosing MapAreaData; its clone
     * copies that hidden link too, so a cloned factor still refers to the original outer object.
     */
    public class ZoomFactorBean implements Cloneable{
        int fontSize;
        String factorColor;
        String factor;
        public String getFactor() {
            return factor;
        }

        public String getFactorColor() {
            return factorColor;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFactor(String factor) {
            this.factor = factor;
        }

        public void setFactorColor(String factorColor) {
            this.factorColor = factorColor;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        @Override
        public ZoomFactorBean clone() throws CloneNotSupportedException {
            return (ZoomFactorBean) super.clone();
        }
    }

    public MapAreaData(){

    }

    /**
     * 克隆
     */
    @Override
    public MapAreaData clone(){
        MapAreaData cloneMapAreaData = new MapAreaData();

        // Failures are only printed, so clone never throws; if super.clone fails, the empty
        // instance above is returned, and if a nested clone fails, the partly copied object
        // assigned so far is returned.
        try {
            // super.clone copies every field by reference; the lines below then replace the nested
            // beans with their own clones.
            cloneMapAreaData = (MapAreaData) super.clone();
            if (content != null){
                cloneMapAreaData.content = content.clone();
            }
            if (factor != null){
                cloneMapAreaData.factor = factor.clone();
            }
            if (line != null){
                cloneMapAreaData.line = line.clone();
            }
            if (box != null){
                cloneMapAreaData.box = box.clone();
            }
            // The copy always gets a new list, which is empty when the original points were null.
            // addAll copies references, so moving a PointF in the copy also moves it in the
            // original.
            cloneMapAreaData.points = new ArrayList<>();
            if (points != null){
                cloneMapAreaData.points.addAll(points);
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneMapAreaData;
    }

    /**
     * Fields are taken by reference, so the list passed to Builder.points is the same list the
     * built object holds.
     */
    private MapAreaData(Builder builder) {
        setId(builder.id);
        setBox(builder.box);
        setContent(builder.content);
        setPoints(builder.points);
        setType(builder.type);
        setExtend(builder.extend);
        setLine(builder.line);
        setFactor(builder.factor);
        setAreaType(builder.areaType);
    }

    /**
     * Each setter stores its value and returns the builder for chaining; areaType and type are 0
     * if never set.
     */
    public static final class Builder {
        private String id;
        private MapAreaBoxBean box;
        private MapAreaContentBean content;
        private List<PointF> points;
        private String extend;
        private ZoomFactorBean factor;
        private int type;

        private int areaType;
        private MapLineBean line;

        public Builder() {
        }

        public Builder areaId(String val) {
            id = val;
            return this;
        }

        public Builder areaType(int val){
            areaType = val;
            return this;
        }

        public Builder box(MapAreaBoxBean val) {
            box = val;
            return this;
        }

        public MapAreaData build() {
            return new MapAreaData(this);
        }

        public Builder content(MapAreaContentBean val) {
            content = val;
            return this;
        }

        public Builder extend(String val) {
            extend = val;
            return this;
        }

        public Builder factor(ZoomFactorBean val) {
            factor = val;
            return this;
        }

        public Builder line(MapLineBean val) {
            line = val;
            return this;
        }

        public Builder points(List<PointF> val) {
            points = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }
    }
}
