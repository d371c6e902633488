package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Sent when the page in front closes; it carries nothing. */
public class PageCloseResponse {
}
