// Stand-in for the maker's camera SDK message-center bean: one class of a camera's alarm messages.
package com.calverex.smart.ipc.messagecenter.bean;

public class CameraMessageClassifyBean {
}
