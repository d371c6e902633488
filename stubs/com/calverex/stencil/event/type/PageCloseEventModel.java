// Stand-in for the maker's framework event: the open panel pages are asked to close.
package com.calverex.stencil.event.type;

public class PageCloseEventModel {
}
