// Stand-in for the scene SDK bean FusionPageNormalScenes: one page of a home's scenes of a type.
package com.calverex.smart.scene.model;

import java.io.Serializable;
import java.util.List;

public class FusionPageNormalScenes implements Serializable {
    private long totalCount;
    private List<NormalScene> datas;

    public long getTotalCount() { return totalCount; }
    public void setTotalCount(long totalCount) { this.totalCount = totalCount; }
    public List<NormalScene> getDatas() { return datas; }
    public void setDatas(List<NormalScene> datas) { this.datas = datas; }
}
