// Stand-in for the maker's home SDK: a product's reference configuration as the cloud answers it.
package com.calverex.smart.home.sdk.bean;

public class ProductRefBean {
}
