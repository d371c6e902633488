package com.calverex.smart.plugin.tuniloginmanager.bean;

import java.util.Map;

/**
 * The ticket a captcha check hands back, as the key-value map the page sent.
 */
public class TicketModel {
    public Map<String, Object> map;
}
