/*
 * Declares one feedback operation, opening the help page, for an implementing service.
 */
package com.sytanix.common.autoservice;

//  反馈 相关的接口
public interface IFeedbackService {
    void startHelpPage();
}
