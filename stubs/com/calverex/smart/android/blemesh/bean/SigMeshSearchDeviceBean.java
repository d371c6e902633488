// Stand-in for the maker's SDK: a SIG mesh device as its advertisement describes it.
package com.calverex.smart.android.blemesh.bean;

public class SigMeshSearchDeviceBean extends SearchDeviceBean {
}
