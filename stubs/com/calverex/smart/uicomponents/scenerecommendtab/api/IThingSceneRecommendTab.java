// Stand-in for the maker's UI component contract IThingSceneRecommendTab: what a recommended
// scene tab shows (icon, title, content) and its dismiss button.
package com.calverex.smart.uicomponents.scenerecommendtab.api;

import android.net.Uri;
import android.view.View;

public interface IThingSceneRecommendTab {
    void setSceneIconImageURI(Uri uri);

    void setSceneTitle(String title);

    void setSceneContent(String content);

    void setScenceDeleteOnClickListener(View.OnClickListener listener);
}
