package com.calverex.smart.alexa.authoriza.bean;

/**
 * A device's voice assistant client info from the cloud (thing.proxy.app.afi.clientInfo); the app
 * reads none of its fields.
 */
public class ClientInfoBean {
}
