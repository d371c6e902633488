// Stand-in for the maker's user SDK: how many devices an account holds.
package com.calverex.smart.android.user.bean;

public class DeviceCountResult {
    private int count;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
