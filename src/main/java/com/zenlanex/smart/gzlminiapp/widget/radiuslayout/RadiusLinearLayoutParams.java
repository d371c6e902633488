package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

/**
 * Layout params of a child of RadiusLinearLayout that carry the child's corner radii.
 */
public interface RadiusLinearLayoutParams {
    RadiusLayoutParamsData getData();

    void setRadius(float[] radii);
}
