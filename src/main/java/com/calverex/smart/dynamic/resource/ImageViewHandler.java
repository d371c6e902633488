/*
 * Transforms inflated ImageViews. It replaces AppCompatImageButton and AppCompatImageView
 * instances with dynamic counterparts built from the same attributes. For an android:src or src
 * attribute that refers to a resource, it sets that image and records the resource id on the view
 * under resource_id_tag.
 */
package com.calverex.smart.dynamic.resource;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.dynamic.resource.api.ViewAttributesHandler;
import com.calverex.smart.dynamic.resource.view.DynamicImageButton;
import com.calverex.smart.dynamic.resource.view.DynamicImageView;

public class ImageViewHandler implements ViewAttributesHandler {


    private static final String ATTRIBUTE_ANDROID_SRC = "android:src";
    private static final String ATTRIBUTE_SRC = "src";
    private void setImage(View view,int resId){
        ((ImageView) view).setImageResource(resId);
        view.setTag(R.id.resource_id_tag,resId);
    }

    @Override
    public Class<? extends View> getViewType() {
        return ImageView.class;
    }

    @Override
    public View transform(View view, AttributeSet attributeSet) {
        if (view == null) return view;
        // Callers must use the returned view, because it may be a new instance; an ImageView also
        // requires a non-null attributeSet.
        if (getViewType().isInstance(view)){
            //兼容一下AppCompatImageButton
            if (view.getClass().getSimpleName().equals("AppCompatImageButton")){
                view = new DynamicImageButton(view.getContext(), attributeSet);
            }else if (view.getClass().getSimpleName().equals("AppCompatImageView")){
                view = new DynamicImageView(view.getContext(), attributeSet);
            }
           for (int i = 0; i < attributeSet.getAttributeCount(); ++i) {
                String name = attributeSet.getAttributeName(i);
                switch (name) {
                    case ATTRIBUTE_ANDROID_SRC:
                    case ATTRIBUTE_SRC:
                        String value = attributeSet.getAttributeValue(i);
                        // Only "@" references are resolved, for example "@drawable/x"; literal
                        // values are left for the framework's own handling.
                        if (value != null && value.startsWith("@")) {
                            setImage(view,attributeSet.getAttributeResourceValue(i, 0));
                        }

                }
            }
        }
        return view;
    }
}
