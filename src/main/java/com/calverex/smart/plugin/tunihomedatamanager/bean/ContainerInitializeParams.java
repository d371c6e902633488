package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Sent once the page's container is ready; it carries nothing. */
public class ContainerInitializeParams {
}
