/*
 * Supplies the loader for the media grid of one album, or of all albums, and passes its cursor to
 * the gallery adapter. The static getQueryString picks a WHERE clause from the image and video
 * flags and from whether a specific bucket is requested, then can restrict it to listed MIME
 * types. QueryUtil supplies the matching arguments, with the video length limit converted from
 * seconds to milliseconds. Unlike the album list, rows reach the adapter unchanged, newest first
 * by date added.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.fragment.adapter.GalleryAdapter;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private Context mContext;
    private String mBuckId;
    private ArrayList<String> mImageSelectedTypes;
    private GalleryAdapter mGalleryAdapter;
    private int mVideoMaxLength;


    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_ADDED+ " DESC";

    private static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?" + ")" + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * The same clause as SELECTION_ALL with a bucket filter added at the end, so the bucket id
     * binds after the media-type and duration arguments.
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?" + ")" + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0"
                    + " AND " + MediaStore.Images.Media.BUCKET_ID + "=?";

    private static final String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_VIDEO =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Bucket-restricted variants; the bucket placeholder follows all placeholders of the base
     * clause.
     */
    private static final String SELECTION_JUST_IMAGE_WITH_BUCKET_ID = SELECTION_JUST_IMAGE + " AND " + MediaStore.Images.Media.BUCKET_ID + "=?";

    private static final String SELECTION_JUST_VIDEO_WITH_BUCKET_ID = SELECTION_JUST_VIDEO + " AND " + MediaStore.Images.Media.BUCKET_ID + "=?";


    private Boolean mIsShowImage, mIsShowVideo;


    public GalleryLoader(Context context,
                         String buckId,
                         ArrayList<String> selectDifferType,
                         GalleryAdapter galleryAdapter, int videoLengthThreshold,Boolean isShowImage, Boolean isShowVideo) {

        mContext = context;
        mBuckId = buckId;
        mImageSelectedTypes = selectDifferType;
        mGalleryAdapter = galleryAdapter;
        mVideoMaxLength = videoLengthThreshold;
        mIsShowImage=isShowImage;
        mIsShowVideo=isShowVideo;
    }

    /**
     * A bucket id of "-1", which is the id of the summary row AlbumLoadCursor emits, means no
     * bucket filter, and so does a null or empty id. When the image and video flags are equal, the
     * combined clause is used. For example, images only with bucket "-1" and two MIME types gives
     * SELECTION_JUST_IMAGE plus an IN clause with two placeholders.
     */
    public static String getQueryString(String buckId,ArrayList<String> extraTypes,Boolean isShowImage, Boolean isShowVideo) {
        String selection;
        if (isShowImage && !isShowVideo) {
            if ("-1".equals(buckId) ||TextUtils.isEmpty(buckId)) {
                selection = SELECTION_JUST_IMAGE;
            } else {
                // 查询指定相册
                selection = SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
            }
        } else if (!isShowImage && isShowVideo) {
            if ("-1".equals(buckId) ||TextUtils.isEmpty(buckId)) {
                selection = SELECTION_JUST_VIDEO;
            } else {
                // 查询指定相册
                selection = SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
            }
        } else {
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                selection = SELECTION_ALL;
            } else {
                // 查询指定相册
                selection = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
            }
        }
        // A null or empty type list leaves the clause without an IN filter.
        if ( extraTypes==null||extraTypes.size() == 0) {
            return selection+"";
        }

        selection += " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " IN (" + QueryUtil.genQueryHolder(extraTypes.size()) + ")";
        return selection;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A plain CursorLoader, so rows reach the adapter exactly as the media store returns them.
        // The argument array must follow the placeholder order of getQueryString: the base clause,
        // then the bucket id when one is set, then the MIME types.
        return new CursorLoader(
                mContext,
                QUERY_URI,
                null,
                getQueryString(mBuckId,mImageSelectedTypes,mIsShowImage,mIsShowVideo),
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage,mIsShowVideo,mBuckId, mImageSelectedTypes, mVideoMaxLength*1000),
                ORDER_BY);

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The loader's cursor is about to be closed, so the adapter drops it.
        mGalleryAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mGalleryAdapter.swapCursor(data);
    }
}
