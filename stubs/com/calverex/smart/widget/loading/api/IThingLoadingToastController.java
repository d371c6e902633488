// Stand-in for the maker's UI kit: controls a loading toast.
package com.calverex.smart.widget.loading.api;

public interface IThingLoadingToastController {
}
