/*
 * Holds one hit area read from JSON sent by the H5 side: an id, a type, a method name, a view
 * position, a list of hot regions, a style and a data block with coordinates, scale, markers and a
 * polyline. The JSONField names fix the JSON keys, so renaming a Java field leaves the wire format
 * unchanged. @Keep stops code shrinking from removing or renaming these classes, which fastjson
 * fills by reflection. StyleDTO is the only class with default values and its own equality; the
 * other classes hold plain fields with getters and setters.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class HitAreaParams {

  /**
   * No default is set, so data stays null when the JSON has no data key.
   */
  @JSONField(name = "data")
  private DataDTO data;
  /**
   * This field can stay null after parsing; reading it through getHotRegion removes the need for a
   * null check.
   */
  @JSONField(name = "hotRegion")
  private List<ElementArea> hotRegion;
  @JSONField(name = "id")
  private String id;
  @JSONField(name = "methodName")
  private String methodName;
  @JSONField(name = "style")
  private StyleDTO style;
  /**
   * The type is boxed, so a missing key leaves null rather than 0, and unboxing it without a check
   * would throw a NullPointerException.
   */
  @JSONField(name = "type")
  private Integer type;
  @JSONField(name = "viewPos")
  private ElementArea viewPos;

  public DataDTO getData() {
    return data;
  }

  public void setData(DataDTO data) {
    this.data = data;
  }

  /**
   * When the field is null, each call returns a new empty ArrayList that is not stored. Adding to
   * that list does not change this object until setHotRegion has given it a real list.
   */
  public List<ElementArea> getHotRegion() {
    return hotRegion == null ? new ArrayList<>() : hotRegion;
  }

  public void setHotRegion(List<ElementArea> hotRegion) {
    this.hotRegion = hotRegion;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMethodName() {
    return methodName;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  public StyleDTO getStyle() {
    return style;
  }

  public void setStyle(StyleDTO style) {
    this.style = style;
  }

  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public ElementArea getViewPos() {
    return viewPos;
  }

  public void setViewPos(ElementArea viewPos) {
    this.viewPos = viewPos;
  }

  @Override
  public String toString() {
    // Lists type first instead of following the field order. DataDTO does not override toString,
    // so data prints in Object's default form.
    return "HitAreaParams{" +
            "type=" + type +
            ", id='" + id + '\'' +
            ", methodName='" + methodName + '\'' +
            ", viewPos=" + viewPos +
            ", hotRegion=" + hotRegion +
            ", style=" + style +
            ", data=" + data +
            '}';
  }

  /**
   * Holds a coordinate pair, an integer scale, a list of typed markers and a polyline whose
   * elements are left untyped; none of its fields has a default.
   */
  @Keep
  public static class DataDTO {

    @JSONField(name = "latitude")
    private Double latitude;
    @JSONField(name = "longitude")
    private Double longitude;
    @JSONField(name = "markers")
    private List<MarkersDTO> markers;
    /**
     * The elements are untyped, so callers must check and cast each element before using it.
     */
    @JSONField(name = "polyline")
    private List<?> polyline;
    @JSONField(name = "scale")
    private Integer scale;

    public Double getLatitude() {
      return latitude;
    }

    public void setLatitude(Double latitude) {
      this.latitude = latitude;
    }

    public Double getLongitude() {
      return longitude;
    }

    public void setLongitude(Double longitude) {
      this.longitude = longitude;
    }

    public List<MarkersDTO> getMarkers() {
      return markers;
    }

    public void setMarkers(List<MarkersDTO> markers) {
      this.markers = markers;
    }

    public List<?> getPolyline() {
      return polyline;
    }

    public void setPolyline(List<?> polyline) {
      this.polyline = polyline;
    }

    public Integer getScale() {
      return scale;
    }

    public void setScale(Integer scale) {
      this.scale = scale;
    }

    /**
     * Holds one marker with an integer id, its own latitude and longitude, a name and an icon path
     * string.
     */
    @Keep
    public static class MarkersDTO {

      @JSONField(name = "id")
      private Integer id;
      @JSONField(name = "latitude")
      private Double latitude;
      @JSONField(name = "longitude")
      private Double longitude;
      @JSONField(name = "name")
      private String name;
      @JSONField(name = "iconPath")
      private String iconPath;

      public String getIconPath() {
        return iconPath;
      }

      public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
      }

      public Integer getId() {
        return id;
      }

      public void setId(Integer id) {
        this.id = id;
      }

      public Double getLatitude() {
        return latitude;
      }

      public void setLatitude(Double latitude) {
        this.latitude = latitude;
      }

      public Double getLongitude() {
        return longitude;
      }

      public void setLongitude(Double longitude) {
        this.longitude = longitude;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      @Override
      public String toString() {
        return "MarkersDTO{" +
                "id=" + id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", name='" + name + '\'' +
                ", iconPath='" + iconPath + '\'' +
                '}';
      }
    }
  }

  /**
   * Holds the box offsets and border and background settings for the hit area. The fields are
   * boxed, so equals and hashCode use Objects.equals and Objects.hash, which accept null values.
   */
  @Keep
  public static class StyleDTO {

    /**
     * Every field is given a value here. A style parsed from JSON that sets none of these keys
     * therefore compares equal to new StyleDTO().
     */
    public StyleDTO(){
      // 以下样式都是默认值, H5透传时这些属性可能没有, 因此设置默认值
      left = 0;
      right = 0;
      top = 0;
      bottom = 0;
      borderWidth = 0;
      borderStyle = 0;
      // The border and the background start with the same color string.
      borderColor = "#00000000";
      borderRadius = 0;
      // The four corner radii start at -1, while every other number in this class starts at 0, so
      // an unset corner can be told apart from one set to 0.
      borderRadiusTopLeft = -1;
      borderRadiusTopRight = -1;
      borderRadiusBottomLeft = -1;
      borderRadiusBottomRight = -1;
      backgroundColor = "#00000000";
    }

    @Override
    public boolean equals(Object o) {
      // The same instance is equal at once. An object of any other class, subclasses included, is
      // never equal, because getClass is compared instead of using instanceof.
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      StyleDTO styleDTO = (StyleDTO) o;
      // Compares all thirteen fields with Objects.equals, so two nulls count as equal and no field
      // comparison can throw.
      return Objects.equals(left, styleDTO.left) && Objects.equals(right, styleDTO.right) && Objects.equals(top, styleDTO.top) && Objects.equals(bottom, styleDTO.bottom) && Objects.equals(borderWidth, styleDTO.borderWidth) && Objects.equals(borderStyle, styleDTO.borderStyle) && Objects.equals(borderColor, styleDTO.borderColor) && Objects.equals(borderRadius, styleDTO.borderRadius) && Objects.equals(borderRadiusTopLeft, styleDTO.borderRadiusTopLeft) && Objects.equals(borderRadiusTopRight, styleDTO.borderRadiusTopRight) && Objects.equals(borderRadiusBottomLeft, styleDTO.borderRadiusBottomLeft) && Objects.equals(borderRadiusBottomRight, styleDTO.borderRadiusBottomRight) && Objects.equals(backgroundColor, styleDTO.backgroundColor);
    }

    @Override
    public int hashCode() {
      // Hashes the same thirteen fields that equals compares, so equal styles always get equal
      // hashes. Because the setters change these fields, a style must not be changed while it is
      // stored as a hash key.
      return Objects.hash(left, right, top, bottom, borderWidth, borderStyle, borderColor, borderRadius, borderRadiusTopLeft, borderRadiusTopRight, borderRadiusBottomLeft, borderRadiusBottomRight, backgroundColor);
    }

    @JSONField(name = "left")
    private Integer left;
    @JSONField(name = "right")
    private Integer right;
    @JSONField(name = "top")
    private Integer top;
    @JSONField(name = "bottom")
    private Integer bottom;
    @JSONField(name = "borderWidth")
    private Integer borderWidth;
    @JSONField(name = "borderStyle")
    private Integer borderStyle;
    @JSONField(name = "borderColor")
    private String borderColor;
    @JSONField(name = "borderRadius")
    private Integer borderRadius;
    @JSONField(name = "borderRadiusTopLeft")
    private Integer borderRadiusTopLeft;
    @JSONField(name = "borderRadiusTopRight")
    private Integer borderRadiusTopRight;
    @JSONField(name = "borderRadiusBottomLeft")
    private Integer borderRadiusBottomLeft;
    @JSONField(name = "borderRadiusBottomRight")
    private Integer borderRadiusBottomRight;
    @JSONField(name = "backgroundColor")
    private String backgroundColor;

    public String getBackgroundColor() {
      return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
      this.backgroundColor = backgroundColor;
    }

    public String getBorderColor() {
      return borderColor;
    }

    public void setBorderColor(String borderColor) {
      this.borderColor = borderColor;
    }

    public Integer getBorderRadius() {
      return borderRadius;
    }

    public void setBorderRadius(Integer borderRadius) {
      this.borderRadius = borderRadius;
    }

    public Integer getBorderRadiusBottomLeft() {
      return borderRadiusBottomLeft;
    }

    public void setBorderRadiusBottomLeft(Integer borderRadiusBottomLeft) {
      this.borderRadiusBottomLeft = borderRadiusBottomLeft;
    }

    public Integer getBorderRadiusBottomRight() {
      return borderRadiusBottomRight;
    }

    public void setBorderRadiusBottomRight(Integer borderRadiusBottomRight) {
      this.borderRadiusBottomRight = borderRadiusBottomRight;
    }

    public Integer getBorderRadiusTopLeft() {
      return borderRadiusTopLeft;
    }

    public void setBorderRadiusTopLeft(Integer borderRadiusTopLeft) {
      this.borderRadiusTopLeft = borderRadiusTopLeft;
    }

    public Integer getBorderRadiusTopRight() {
      return borderRadiusTopRight;
    }

    public void setBorderRadiusTopRight(Integer borderRadiusTopRight) {
      this.borderRadiusTopRight = borderRadiusTopRight;
    }

    public Integer getBorderStyle() {
      return borderStyle;
    }

    public void setBorderStyle(Integer borderStyle) {
      this.borderStyle = borderStyle;
    }

    public Integer getBorderWidth() {
      return borderWidth;
    }

    public void setBorderWidth(Integer borderWidth) {
      this.borderWidth = borderWidth;
    }

    public Integer getBottom() {
      return bottom;
    }

    public void setBottom(Integer bottom) {
      this.bottom = bottom;
    }

    public Integer getLeft() {
      return left;
    }

    public void setLeft(Integer left) {
      this.left = left;
    }

    public Integer getRight() {
      return right;
    }

    public void setRight(Integer right) {
      this.right = right;
    }

    public Integer getTop() {
      return top;
    }

    public void setTop(Integer top) {
      this.top = top;
    }

    @Override
    public String toString() {
      // Leaves out the four corner radii, so two styles that print the same can still be unequal
      // under equals.
      return "StyleDTO{" +
              "left=" + left +
              ", right=" + right +
              ", top=" + top +
              ", bottom=" + bottom +
              ", borderWidth=" + borderWidth +
              ", borderStyle=" + borderStyle +
              ", borderColor='" + borderColor + '\'' +
              ", borderRadius=" + borderRadius +
              ", backgroundColor='" + backgroundColor + '\'' +
              '}';
    }
  }
}
