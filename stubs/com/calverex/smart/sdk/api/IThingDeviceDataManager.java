// Stand-in for the maker's SDK device data cache: the products of the devices the app knows.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ProductBean;

public interface IThingDeviceDataManager {
    /** The product with the id, or null when none is known. */
    ProductBean getProductBean(String productId);
}
