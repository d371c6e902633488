// Stand-in for the maker's UI kit: a toast builder that first picks the toast's style.
package com.calverex.smart.widget.common.toast.api;

import com.calverex.smart.widget.toast.api.IThingToastBuilder;

public interface IThingCommonToastBuilder {
    IThingToastBuilder style(ThingCommonToastStyleEnum style);
}
