package com.calverex.smart.alexa.authorize.api.bean;

/**
 * Posted on the app's event bus to close the sign-in web view.
 */
public class AuthorizeFinishModel {
}
