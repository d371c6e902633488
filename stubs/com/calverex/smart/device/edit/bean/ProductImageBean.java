// Stand-in for the maker's device SDK: one product image the cloud offers as a device icon.
package com.calverex.smart.device.edit.bean;

public class ProductImageBean {
}
