// Stand-in for the UI spec library's light dialog content: the current colour (hue, saturation,
// value or brightness, temperature), its ranges and how each is shown, and where its translate
// rule comes from.
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBean {
    private float[] colorCurrent;
    private int[] colorMax;
    private int[] colorMin;
    private int[] colorShowType;
    private boolean asyncUpdateTranslateRule;
    private String bizId;
    private long relationId;

    public float[] getColorCurrent() { return colorCurrent; }
    public void setColorCurrent(float[] colorCurrent) { this.colorCurrent = colorCurrent; }
    public int[] getColorMax() { return colorMax; }
    public void setColorMax(int[] colorMax) { this.colorMax = colorMax; }
    public int[] getColorMin() { return colorMin; }
    public void setColorMin(int[] colorMin) { this.colorMin = colorMin; }
    public int[] getColorShowType() { return colorShowType; }
    public void setColorShowType(int[] colorShowType) { this.colorShowType = colorShowType; }
    public boolean isAsyncUpdateTranslateRule() { return asyncUpdateTranslateRule; }
    public void setAsyncUpdateTranslateRule(boolean asyncUpdateTranslateRule) { this.asyncUpdateTranslateRule = asyncUpdateTranslateRule; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public long getRelationId() { return relationId; }
    public void setRelationId(long relationId) { this.relationId = relationId; }
}
