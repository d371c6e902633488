/*
 * Supplies the loader that builds the album list and hands its cursor to the album adapter. The
 * selection is chosen from the image and video flags and can be narrowed to a list of MIME types.
 * QueryUtil supplies the matching arguments, with the video length limit converted from seconds to
 * milliseconds. Rows are requested newest first by date taken, which decides which item heads each
 * album in AlbumLoadCursor.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

/**
 * 相册专辑loader
 *
 */
public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private Context mContext;
    private AlbumListAdapter mAlbumAdapter;
    private ArrayList<String> mSelectedTypes;
    private int mVideoMaxLength;
    private Boolean mIsShowImage, mIsShowVideo;

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String BUCKET_ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    private static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?" + ")" + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_VIDEO =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                    + " AND " + MediaStore.Video.VideoColumns.DURATION + "<?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /***
     *
     * @param videoLengthThreshold 视频最大时长，单位秒
     */
    public AlbumLoader(Context context, AlbumListAdapter galleryAdapter, ArrayList<String> selectDifferType, int videoLengthThreshold,
                       Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mAlbumAdapter = galleryAdapter;
        mSelectedTypes = selectDifferType;
        mVideoMaxLength = videoLengthThreshold;
        mIsShowImage=isShowImage;
        mIsShowVideo=isShowVideo;
    }

    /**
     * Picks the WHERE clause: images only, videos only, or the combined clause when both flags are
     * equal, including when both are false. A non-empty MIME list appends an IN clause whose
     * placeholders QueryUtil builds from the list size. For example, an image-only query with two
     * types becomes the image clause followed by AND mime_type IN with two placeholders.
     */
    private String getSelect(){
        String selection;
        if (mIsShowImage && !mIsShowVideo) {
            selection = SELECTION_JUST_IMAGE;
        } else if (!mIsShowImage && mIsShowVideo) {
            selection = SELECTION_JUST_VIDEO;
        } else {
            selection = SELECTION_ALL;
        }
        if (mSelectedTypes!=null&& mSelectedTypes.size() > 0) {
            selection += " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " IN (" + QueryUtil.genQueryHolder(mSelectedTypes.size()) + ")";
        }
        return selection;
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Selection arguments bind to the ? marks by position, so QueryUtil must produce them in
        // the same order as getSelect lays out its clauses. The id and args parameters are not
        // used.
        return new AlbumLoadCursor(mContext,
                QUERY_URI,
                null,
                getSelect(),
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage,mIsShowVideo,null, mSelectedTypes, mVideoMaxLength*1000),
                BUCKET_ORDER_BY
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The merged cursor from AlbumLoadCursor goes to the adapter for display.
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // On reset the loader's cursor is about to be closed, so the adapter is given null and
        // stops reading it.
        mAlbumAdapter.swapCursor(null);
    }
}
