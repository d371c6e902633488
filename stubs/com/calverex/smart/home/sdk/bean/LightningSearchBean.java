// Stand-in for the maker's SDK device found by the router's broadcast (lightning) search.
package com.calverex.smart.home.sdk.bean;

public class LightningSearchBean {
    public String uuid;
    /** The product id of the device. */
    public String pid;
}
