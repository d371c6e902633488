// Stand-in for the maker's framework event listener: a page that closes when asked to.
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
