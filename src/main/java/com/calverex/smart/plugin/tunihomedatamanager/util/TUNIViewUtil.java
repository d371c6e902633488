/*
 * Walks an activity's whole window view tree, starting at the decor view, to return the first
 * AIBarView found, or null if the activity is null or none exists.
 */
package com.calverex.smart.plugin.tunihomedatamanager.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calverex.smart.ai.assistant.view.AIBarView;

public class TUNIViewUtil {


    /**
     * 获取AIBarView实例
     * */
    @Nullable
    public static AIBarView getAIBarInViewTree(@Nullable Activity activity) {
        if (activity == null) return null;
        View root = activity.getWindow().getDecorView();
        return findAIBarView(root);
    }

    /**
     * 查找AIBarView实例
     * */
    @Nullable
    private static AIBarView findAIBarView(View view) {
        // A parent is tested before its children, and children in index order. The first match in
        // this depth-first order is returned, and recursion goes as deep as the view tree.
        if (view instanceof AIBarView) {
            return (AIBarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                AIBarView result = findAIBarView(viewGroup.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
