// Stand-in for the maker's UI kit dialog footer part: what the footers have in common.
package com.calverex.smart.uispecs.component.dialog;

public interface IFooterManager {
}
