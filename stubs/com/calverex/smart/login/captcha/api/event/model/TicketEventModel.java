// Stand-in for the maker's captcha API: the event posted when a captcha ticket was obtained,
// with the ticket's fields.
package com.calverex.smart.login.captcha.api.event.model;

import java.util.Map;

public class TicketEventModel {
    private final Map<String, Object> params;

    public TicketEventModel(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
