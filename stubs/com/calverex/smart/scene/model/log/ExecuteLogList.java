// Stand-in for the scene SDK bean ExecuteLogList: a page of scene run logs.
package com.calverex.smart.scene.model.log;

import java.io.Serializable;
import java.util.List;

public class ExecuteLogList implements Serializable {
    private List<ExecuteLogItem> datas;

    public List<ExecuteLogItem> getDatas() { return datas; }
    public void setDatas(List<ExecuteLogItem> datas) { this.datas = datas; }
}
