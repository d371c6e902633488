package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * The skeletonDrawing block of a page config: the loading art's asset folder, its position, its
 * type (an image or a lottie animation) and its size.
 */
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

    private String type;
    private String size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
