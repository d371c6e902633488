/*
 * Builds parts of an SQL selection: genQueryHolder makes a comma-separated run of "?"
 * placeholders, which fits the %s in MIME_TYPE_FILTER, and getSelectionAlbumArgsForeMediaType
 * builds the argument array bound to those placeholders in order.
 */
package com.calverex.smart.gallery.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class QueryUtil {
    public static final String MIME_TYPE_FILTER = " AND mime_type IN (%s)";


    /**
     * Returns size placeholders, e.g. 3 gives "?,?,?"; a size of 1, 0 or below still yields one
     * "?" because the loop never runs.
     */
    public static String genQueryHolder(int size) {
        StringBuilder holder = new StringBuilder("?");
        for (int i = 0; i < size - 1; i++) {
            holder.append(",").append("?");
        }
        return holder.toString();
    }

    /**
     * get SelctionAlbumArgs by gallery media type
     */
    public static String[] getSelectionAlbumArgsForeMediaType(
            final Boolean isShowImage, final Boolean isShowVideo, final String bucketID, ArrayList<String> mimeTypeList, int mediaDuration) {
        // Arguments go in a fixed order (media-type values, optional bucket ID, then MIME types),
        // so the selection string must list its placeholders in that order.
        final ArrayList<String> selectionArgs = new ArrayList<>();

        // Both Booleans are unboxed here, so null throws NullPointerException; both false takes
        // the last branch, like both true.
        if (isShowImage && !isShowVideo) {
            selectionArgs.add(String.valueOf(1));
        } else if (!isShowImage && isShowVideo) {
            selectionArgs.add(String.valueOf(3));
            selectionArgs.add("video/mp4");
            selectionArgs.add(String.valueOf(mediaDuration));
        } else {
            selectionArgs.add(String.valueOf(1));
            selectionArgs.add(String.valueOf(3));
            selectionArgs.add("video/mp4");
            selectionArgs.add(String.valueOf(mediaDuration));
        }

        // A bucket ID of "-1", empty or null adds no argument.
        if (!"-1".equals(bucketID) && !TextUtils.isEmpty(bucketID)) {
            selectionArgs.add(bucketID);
        }

        if (mimeTypeList != null && !mimeTypeList.isEmpty()) {
            selectionArgs.addAll(mimeTypeList);
        }
        String ret[] = new String[selectionArgs.size()];
        System.arraycopy(selectionArgs.toArray(), 0, ret, 0, selectionArgs.size());
        return ret;
    }


}
