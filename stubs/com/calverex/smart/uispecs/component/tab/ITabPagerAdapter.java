// Stand-in for the UI spec library's tab pager adapter: a pager adapter whose tabs show an image
// (a Uri, or styled text) for a page, which the pager tab reads.
package com.calverex.smart.uispecs.component.tab;

import android.net.Uri;
import android.text.Spanned;

public interface ITabPagerAdapter {
    Uri getPageImageUri(int position);

    Spanned getPageImage(int position);
}
