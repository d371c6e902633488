/*
 * Turns a media-store query into an album list: one summary row for everything, then one row per
 * bucket. It first walks the query cursor to tally items per bucket, counting images and only
 * those videos whose path ends in .mp4. It then rewinds and emits a row for the first item it
 * meets in each bucket; under the newest-first order AlbumLoader supplies, that is the bucket's
 * latest item. Both parts are in-memory cursors sharing one seven-column layout, joined into a
 * single merged cursor whose close also closes the query cursor.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.gallery.R;

import java.util.HashMap;
import java.util.HashSet;

public class AlbumLoadCursor extends CursorLoader {
    /**
     * Column layout shared by both in-memory cursors; every added row must give these seven values
     * in this order. The last two carry either an image _ID or a video path, with the other left
     * empty.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            "_count",
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.ORIENTATION,
            "fileColumnsImageId",
            "fileColumnsVideoUri"
    };

    public AlbumLoadCursor(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public Cursor onLoadInBackground() {
        // Runs the query configured through the constructor; the result may be null, and then only
        // an empty merged cursor is returned.
        Cursor originalCursor = super.loadInBackground();
        // 虚拟拼接两个不同的cursor
        MatrixCursor matrixCursorTop = new MatrixCursor(COLUMNS);
        MatrixCursor matrixCursorBottom = new MatrixCursor(COLUMNS);
        // Per-bucket item tally filled by the first pass, and the set of buckets already emitted
        // by the second pass.
        HashMap<String, Long> buckCouterMap=new HashMap<>();
        HashSet<String>bucketIdSet=new HashSet<>();

        if (originalCursor != null) {
            //记录每个相册的个数
            while(originalCursor.moveToNext()){
               String buckeId=originalCursor.getString(originalCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                int mediaType = originalCursor.getInt(originalCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));

                // Only videos whose path ends in .mp4 are tallied; a .3gp clip, for example, hits
                // the continue below and adds nothing to its bucket's count.
                if(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                    String videPath=originalCursor.getString(originalCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    Uri videoUriFile = Uri.parse(videPath);
                    String path = videoUriFile.getPath();
                    if(path.endsWith(".mp4")){
                        // 区分下3gp
                    }else{
                        continue;
                    }
                }
                Long counter=buckCouterMap.get(buckeId);
                if(counter!=null){
                    buckCouterMap.put(buckeId,counter+1);
                }else{
                    buckCouterMap.put(buckeId,1L);
                }
            }
            // Summary row with bucket id "-1", which GalleryLoader treats as no bucket filter. Its
            // count is the full row count of the query, not the sum of the tallies, so it also
            // includes videos the first pass skipped.
            matrixCursorTop.addRow(new String[]{
                    "-1",
                    getContext().getResources().getString(R.string.thing_gallery_all_img),
                    String.valueOf(originalCursor.getCount()),
                    String.valueOf(0),
                    String.valueOf(0),
                    "", ""
            });
            //构建相册
            if(originalCursor.moveToFirst()){
                //记录相册的set
                do{
                    String buckeId=originalCursor.getString(originalCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // Only the first row seen for a bucket becomes its album row; later rows of
                    // the same bucket are ignored.
                    if(!bucketIdSet.contains(buckeId)){
                        String bucketDisplayName=originalCursor.getString(originalCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        Long counter=buckCouterMap.get(buckeId);
                        // A bucket with no tally, which happens when all its items are skipped
                        // videos, is shown with a count of 1.
                        String counterStr=counter!=null?String.valueOf(counter):String.valueOf(1);
                        int mediaType = originalCursor.getInt(originalCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                        int orientation = originalCursor.getInt(originalCursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION));
                        //照片类型
                        if(mediaType== MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE){
                            String videoId = originalCursor.getString(originalCursor.getColumnIndex(MediaStore.Images.Media._ID));
                            matrixCursorBottom.addRow(new String[]{
                                    String.valueOf(buckeId),
                                    bucketDisplayName,
                                    counterStr,
                                    String.valueOf(mediaType),
                                    String.valueOf(orientation),
                                    videoId ,
                                    ""
                            });
                        }else{
                            //视频类型
                            String videPath=originalCursor.getString(originalCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            matrixCursorBottom.addRow(new String[]{
                                    String.valueOf(buckeId),
                                    bucketDisplayName,
                                    counterStr,
                                    String.valueOf(mediaType),
                                    String.valueOf(orientation),
                                    "",
                                    videPath
                            });
                        }
                        bucketIdSet.add(buckeId);
                    }

                }while (originalCursor.moveToNext());
            }
        }
        // When the query returns null, both parts stay empty, so the caller gets an empty cursor
        // rather than null. The query cursor, which carries the loader's change observer, is
        // closed with the merged one.
        return new MergeCursor(new Cursor[]{matrixCursorTop, matrixCursorBottom}) {
            @Override
            public void close() {
                super.close();
                if (originalCursor != null) {
                    originalCursor.close();
                }
            }
        };

    }


}
