package com.calverex.smart.manage_accessories;

import com.calverex.smart.device.accessories.bean.AccessoryBean;

import java.util.List;

/**
 * The accessories page as its presenter drives it: the list, the empty state and closing.
 */
public interface IAccessoryUpdateView {
    void update(List<AccessoryBean> list);

    void showEmptyView(boolean show);

    void finishActivity();
}
