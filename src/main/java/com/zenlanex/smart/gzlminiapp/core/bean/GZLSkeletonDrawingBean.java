package com.zenlanex.smart.gzlminiapp.core.bean;

/** The skeletonDrawing block of a page config: the loading art's asset folder and its position. */
public class GZLSkeletonDrawingBean {
    private String assets;
    private String position;

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
