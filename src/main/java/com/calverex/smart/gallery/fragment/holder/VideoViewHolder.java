/*
 * Binds one square video cell. The cover starts as a placeholder and is replaced by a thumbnail
 * decoded on an IO thread, and the duration label is formatted from milliseconds. A tap hands the
 * video to VideoPickManager's listener. While a thumbnail load is pending, the view's tag holds
 * the video path, so a result arriving after the holder was rebound is dropped. Taps are refused
 * with a toast while GalleryPickManager has any items picked.
 */
package com.calverex.smart.gallery.fragment.holder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.manager.GalleryPickManager;
import com.calverex.smart.gallery.fragment.manager.VideoPickManager;
import com.calverex.smart.uispecs.component.util.UiThreadUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView sdvVideoCover;
    private TextView tvVideoDuration;
    private VideoPickManager videoPickManager = VideoPickManager.getInstance();

    public VideoViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        sdvVideoCover = itemView.findViewById(R.id.sdv_video_cover);
        tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
        // The sizing matches the image grid: screen width divided by spanCount, e.g. 1080 / 3 =
        // 360 px. Only the cover's height and width are changed.
        int mItemSize = metrics.widthPixels / spanCount;
        // change layout
        ViewGroup.LayoutParams layoutParams = sdvVideoCover.getLayoutParams();
        layoutParams.height = mItemSize;
        layoutParams.width = mItemSize;
    }

    public void bindData(GalleryBean galleryBean) {
        String videoPath = Uri.parse(galleryBean.getVideoUri().toString()).getPath();
        // The tag marks which video this cover is waiting for. The placeholder is set at once so a
        // recycled view does not keep showing the previous video's frame.
        sdvVideoCover.setTag(videoPath);
        sdvVideoCover.setImageResource(R.drawable.image_bg_holder);
        if (videoPath != null && !videoPath.isEmpty()) {
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // This runs off the UI thread; the MINI_KIND thumbnail can be null if the file
                    // cannot be decoded.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // skip if the view has been rebound to another video meanwhile
                            if (!(sdvVideoCover.getTag() instanceof String) || !((String) sdvVideoCover.getTag()).equalsIgnoreCase(videoPath)) {
                                return;
                            }
                            // With the tag cleared, a second callback for the same path, from
                            // binding this video twice, is ignored.
                            sdvVideoCover.setTag(null);
                            sdvVideoCover.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }
        // The duration is shown as mm:ss, or h:mm:ss from one hour up, and an empty result is
        // shown as empty text.
        long durationMs = galleryBean.getDuration();
        // Example: 3725000 ms is at least one hour, giving 3725000 / 3600000 = 1 hour, 62 % 60 = 2
        // minutes and 3725 % 60 = 5 seconds, shown as 1:02:05.
        String dateMs = durationMs >= 3600000L
                ? String.format(Locale.US, "%d:%02d:%02d", durationMs / 3600000L, durationMs / 60000L % 60, durationMs / 1000L % 60)
                : CommonUtil.formatDate(galleryBean.getDuration(), "mm:ss");
        tvVideoDuration.setText(TextUtils.isEmpty(dateMs) ? "" : dateMs);
        sdvVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any picked gallery item blocks opening a video: the toast is shown and the video
                // listener is not called.
                if (GalleryPickManager.getInstance().getPickerSize() > 0) {
                    ToastUtil.shortToast(view.getContext(), view.getContext().getString(R.string.thing_gallery_choose_tip));
                    return;
                }
                VideoPickManager.VideoPickListener videoPickListener = VideoPickManager.getInstance().getVideoPickListener();
                if (videoPickListener != null) {
                    videoPickListener.onItemClick(galleryBean);
                }
            }
        });
    }
}
