// Stand-in for the maker's home page counting service: times how long a page is shown.
package com.calverex.smart.homepage.exposure.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPageCountService extends MicroService {
    public abstract void processStart(String key);

    public abstract void processEnd(String key);

    /** Counts an event of a page, with its data as JSON. */
    public abstract void custom(String page, String event, String data);

    /** Ends the timing of the page as failed. */
    public abstract void processEndError(String key);

    /** Starts timing one event of a page. */
    public void eventStart(String key, String event) {
    }

    /** Ends the timing of one event of a page. */
    public void eventEnd(String key, String event) {
    }
}
