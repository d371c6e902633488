package com.calverex.smart.advertisement.api.view;

/** The advertisement splash view an activity shows at start. */
public interface IAdSplashView {
}
