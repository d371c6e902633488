// Stand-in for the maker's SDK device manager: the panel info of the products it knows.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

public interface IThingDeviceListManager {
    ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId);

    void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback);
}
