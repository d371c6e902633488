/*
 * Binds one album row: it sets the album name and count text, then fills the cover either from an
 * image URI through Fresco or from the first frame of a video. Image covers are downscaled and
 * passed through a rotate postprocessor. Video frames are decoded synchronously inside bindData
 * with MediaMetadataRetriever. Media types other than image and video leave the cover untouched,
 * so a reused holder keeps its earlier picture.
 */
package com.calverex.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.AlbumBean;
import com.calverex.smart.gallery.imageprocess.ImageRotateProcessor;

public class AlbumItemHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView mCoverImage;
    private TextView mCoverNameTv;
    private TextView mAlbumCountTv;

    public AlbumItemHolder(@NonNull View itemView) {
        super(itemView);
        mCoverImage = itemView.findViewById(R.id.album_cover_image);
        mCoverNameTv = itemView.findViewById(R.id.album_name);
        mAlbumCountTv = itemView.findViewById(R.id.album_media_count);
    }

    public void bindData(AlbumBean data) {
        // A null album leaves the row exactly as it was last bound.
        if (data == null) {
            return;
        }
        mCoverNameTv.setText(data.getBucketDisplayName());
        mAlbumCountTv.setText(data.getCount());
        if (data.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            // 专辑展示图
            final int imgWidth = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mCoverImage.getResources().getDisplayMetrics()));
            // The cover is decoded to a 40dp square; at a display density of 3.0 that is 120 px
            // per side, which keeps the decoded bitmap small.
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(data.getImgUri());
            builder.mResizeOptions = new ResizeOptions(imgWidth, imgWidth, 0);
            // The postprocessor receives the same URI together with the album's stored orientation
            // value.
            builder.mPostprocessor = new ImageRotateProcessor(data.getImgUri(), data.getOrientation());

            ImageRequest request = builder.build();
            AbstractDraweeControllerBuilder draweeController = Fresco.sDraweeControllerBuilderSupplier.get();
            draweeController.b = request;
            AbstractDraweeController controller = draweeController.a();
            mCoverImage.setController(controller);
        } else if (data.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            // 展示视频第一帧图片
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(mCoverImage.getContext(), data.getVideoUri());
                // Time 0 asks for a frame at the very start of the video; if no frame can be
                // decoded the result can be null, and the view is then given a null bitmap.
                Bitmap bitmap = media.getFrameAtTime(0);
                mCoverImage.setImageBitmap(bitmap);
            } finally {
                // A failure in setDataSource still reaches the caller, but the retriever is
                // released first; errors thrown by release itself are ignored.
                try {
                    media.release();
                } catch (Exception ignored) {
                    // Nothing more to do with the retriever here.
                }
            }
        }
    }
}
