// Stand-in for the maker's camera SDK message-center bean: one camera event as the SDK reports it.
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageBean {
}
