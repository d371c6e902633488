// Stand-in for the scene SDK bean RecommendCallbackBean: what a recommended-scene screen reports
// back to the page that opened it (whether it answered, the outcome, and the scene).
package com.calverex.smart.scene.model.rn;

import com.calverex.smart.scene.model.NormalScene;

import java.io.Serializable;

public class RecommendCallbackBean implements Serializable {
    private boolean status;
    private int type;
    private NormalScene data;

    public boolean getStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public NormalScene getData() { return data; }
    public void setData(NormalScene data) { this.data = data; }
}
