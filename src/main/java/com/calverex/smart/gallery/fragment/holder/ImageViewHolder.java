/*
 * Binds one square image cell in a picker grid and keeps its check box and mask in step with the
 * shared GalleryPickManager selection. The constructor sizes the image and mask once from the
 * screen width and span count. bindData loads the image through Fresco at that size, reads the
 * picked state by item id and installs click listeners. A tap on the image goes to the manager's
 * pick listener, while a tap on the check box adds or removes the item, subject to the manager's
 * pick limit.
 */
package com.calverex.smart.gallery.fragment.holder;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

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
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.manager.GalleryPickManager;
import com.calverex.smart.gallery.imageprocess.ImageRotateProcessor;
import com.calverex.smart.uispecs.component.CheckBox;
import com.calverex.smart.utils.ToastUtil;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView mImage;
    private CheckBox mCheckBox;
    private View mMask;
    private int mItemSize;
    private GalleryPickManager mGalleryManager = GalleryPickManager.getInstance();

    public ImageViewHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        mImage = itemView.findViewById(R.id.image_pic);
        mCheckBox = itemView.findViewById(R.id.img_check);
        mMask = itemView.findViewById(R.id.img_mask);
        DisplayMetrics metrics = itemView.getResources().getDisplayMetrics();
        // This divides the full screen width, not the RecyclerView width: 1080 px over 4 spans
        // gives 270 px, and any remainder is dropped. A spanCount of 0 throws.
        mItemSize = metrics.widthPixels / spanCount;
        // change layout
        ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
        // Layout params are edited in place before the view is first laid out, so the image and
        // mask become squares of the same size.
        layoutParams.height = layoutParams.width = mItemSize;
        // change layout
        ViewGroup.LayoutParams lp = mMask.getLayoutParams();
        lp.height = lp.width = mItemSize;
    }

    public void bindData(GalleryBean galleryBean) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(galleryBean.getImgUri());
        // Decoding at the cell size keeps each bitmap near 270x270 in the example above instead of
        // at full resolution.
        builder.mResizeOptions = new ResizeOptions(mItemSize, mItemSize, 0);
        builder.mPostprocessor = new ImageRotateProcessor(galleryBean.getImgUri(), galleryBean.getOrientation());

        ImageRequest request = builder.build();
        AbstractDraweeControllerBuilder draweeController = Fresco.sDraweeControllerBuilderSupplier.get();
        draweeController.b = request;
        AbstractDraweeController controller = draweeController.a();
        mImage.setController(controller);

        // Listeners are replaced on every bind, so they capture the bean currently shown rather
        // than one from an earlier position.
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGalleryManager.getImagePickListener() != null) {
                    mGalleryManager.getImagePickListener().onItemClick(galleryBean);
                }
            }
        });
        boolean isCheck = mGalleryManager.isPick(galleryBean.getId());
        mCheckBox.setChecked(isCheck);
        mMask.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manager is queried again at click time instead of reusing isCheck, since the
                // selection may have changed after binding.
                if (mGalleryManager.isPick(galleryBean.getId())) {
                    mGalleryManager.unPickItem(galleryBean.getId());
                    mCheckBox.setChecked(false);
                    mMask.setVisibility(View.GONE);
                } else {
                    if (mGalleryManager.enablePickMore()) {
                        mGalleryManager.pickItem(galleryBean.getId(), galleryBean);
                        mCheckBox.setChecked(true);
                        mMask.setVisibility(View.VISIBLE);
                    } else {
                        // At the limit the item is not added and the toast shows the maximum
                        // count. The box and mask are reset to unselected so the cell matches the
                        // manager.
                        ToastUtil.shortToast(view.getContext(), String.format(view.getContext().getString(R.string.thing_max_pick_tip), mGalleryManager.getMaxCunt()));
                        mCheckBox.setChecked(false);
                        mMask.setVisibility(View.GONE);
                    }
                }
            }
        });

    }
}
