/*
 * Shows one switch as an image plus a name. newInstance stores the drawable resource id, name and
 * index in the arguments Bundle; onCreate reads them back into fields, and onCreateView inflates
 * panel_multi_switch_item and fills it from those fields.
 */
package com.calverex.smart.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.control.R;

public class PanelMultiSwitchFragment extends Fragment {
    private String switchName;
    private int index;

    /**
     * A drawable resource id, read from the "url" argument and used as the image view's
     * background.
     */
    private int drawable;

    private void initView(View view) {
        ImageView imageView = view.findViewById(R.id.iv_panel_multi_switch_iv);
        TextView textView = view.findViewById(R.id.tv_panel_multi_switch_tv);
        imageView.setBackgroundResource(drawable);
        textView.setText(switchName);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Storing the values in arguments rather than fields lets them survive the fragment being
     * recreated, since onCreate reads them again.
     */
    public static PanelMultiSwitchFragment newInstance(int url, String switchName, int index) {
        PanelMultiSwitchFragment fragment = new PanelMultiSwitchFragment();
        Bundle args = new Bundle();
        args.putInt("url",url);
        args.putString("switchName",switchName);
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the fields keep their defaults: drawable and index stay 0 and
        // switchName stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            drawable = bundle.getInt("url");
            switchName = bundle.getString("switchName");
            index = bundle.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_multi_switch_item, container, false);
        // The index is stored as an Integer tag on the root, so code holding only the view can
        // tell which switch it is.
        view.setTag(index);
        initView(view);
        return view;
    }
}
