package com.calverex.smart.alexa.authorize.api.bean;

/**
 * Posted on the app's event bus once a device's voice assistant account is signed out.
 */
public class AvsSignOutModel {
}
