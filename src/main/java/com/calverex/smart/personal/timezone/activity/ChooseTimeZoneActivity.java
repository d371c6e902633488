/*
 * Shows a searchable list of time zones and saves the one the user picks. onCreate sets up the
 * layout, toolbar and views before asking TimeZonePresenter for the zones. updateItemList then
 * fills both the search view and the RecyclerView adapter from that list. A tap on a row or on a
 * search hit sends that zone's id to the presenter's updateTimeZone, and updateTimeZoneSuccess
 * sets RESULT_OK, writes the id into the cached user and closes the screen.
 */
package com.calverex.smart.personal.timezone.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.base.R;
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy;
import com.calverex.smart.personal.core.bean.TimezoneBean;
import com.calverex.smart.personal.timezone.adapter.SpacesItemDecoration;
import com.calverex.smart.personal.timezone.bean.TimezoneSearchBean;
import com.calverex.smart.personal.timezone.model.ITimeZoneInter;
import com.calverex.smart.personal.timezone.presenter.TimeZonePresenter;
import com.calverex.smart.uispecs.component.SearchViewLayout;
import com.calverex.smart.uispecs.component.searchview.ISearchBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseTimeZoneActivity extends BaseActivity implements ITimeZoneInter.ITimeZoneView {
    private TimezoneAdapter mAdapter;
    private TimeZonePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private SearchViewLayout mSearchET;
    /**
     * Full zone list as last received; each updateItemList call replaces it wholesale.
     */
    private List<TimezoneBean> mTimeList = new ArrayList<>();
    /**
     * Holds the same zones in the same order as the adapter's list, so a clicked adapter position
     * can be turned back into a timezone id.
     */
    private List<TimezoneBean> mSearchResultList = new ArrayList<>();

    public static class TimezoneAdapter extends RecyclerView.Adapter<TimezoneViewHolder> {

        private OnItemClickListener onItemClickListener;

        private List<TimezoneBean> timeZoneBeanList = new ArrayList<>();
        private Context mContext;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Keeps the given list reference rather than copying it, then redraws every row. The list
         * must not be null, since getItemCount reads its size.
         */
        public void setData(List<TimezoneBean> list) {
            this.timeZoneBeanList = list;
            notifyDataSetChanged();
        }

        private TimezoneAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            return this.timeZoneBeanList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final TimezoneViewHolder timezoneViewHolder, int position) {
            timezoneViewHolder.titleTv.setText(this.timeZoneBeanList.get(position).getDisplay());
            timezoneViewHolder.timeTv.setText(this.timeZoneBeanList.get(position).getTimezoneId());
            // The click listener is attached only when one was set before binding. initView sets
            // it before the adapter is installed, so every bound row gets it.
            if (this.onItemClickListener != null) {
                timezoneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the holder's position when clicked, not the position passed to
                        // this bind call.
                        TimezoneAdapter.this.onItemClickListener.onItemClicked(timezoneViewHolder.itemView, timezoneViewHolder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public TimezoneViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new TimezoneViewHolder(LayoutInflater.from(this.mContext).inflate(com.calverex.smart.personal.setting.plug.R.layout.personal_recycle_item_item_timezone, viewGroup, false));
        }
    }

    public static class TimezoneViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView titleTv;

        private TimezoneViewHolder(@NonNull View view) {
            super(view);
            this.timeTv = (TextView) view.findViewById(com.calverex.smart.personal.setting.plug.R.id.tv_time);
            TextView textView = (TextView) view.findViewById(com.calverex.smart.personal.setting.plug.R.id.tv_title);
            this.titleTv = textView;
            textView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    private void initPresenter() {
        this.mPresenter = new TimeZonePresenter(this, this);
        // The activity is passed as both context and ITimeZoneView. The fetch starts only after
        // initView, so the adapter and search view exist by the time a list is handed over.
        this.mPresenter.requestTimeZone();
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.thing_personalcenter_time_zone);
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        this.mSearchET = (SearchViewLayout) findViewById(com.calverex.smart.uispecs.R.id.search_view_container);
        final View viewById = findViewById(com.calverex.smart.uispecs.R.id.toolbar_top_view);
        final View viewById2 = findViewById(com.calverex.smart.personal.setting.plug.R.id.multilingual_activity);
        // The top inset pads the toolbar area and the bottom inset pads the page root, and each
        // view keeps its other padding unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(viewById, new OnApplyWindowInsetsListener() {
            @Override
            @NonNull
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                // 7 = status bars | navigation bars | caption bar
                Insets insetsD = windowInsetsCompat.getInsets(7);
                viewById.setPadding(viewById.getPaddingLeft(), insetsD.top, viewById.getPaddingRight(), viewById.getPaddingBottom());
                viewById2.setPadding(viewById2.getPaddingLeft(), viewById2.getPaddingTop(), viewById2.getPaddingRight(), insetsD.bottom);
                // Returning CONSUMED stops the insets from reaching child views, so they are not
                // padded a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        // Passes the toolbar so the search view can animate it. initTitle calls initToolbar before
        // this point.
        this.mSearchET.handleToolbarAnimation(this.mToolBar);
        this.mSearchET.setSearchSelectListener(new SearchViewLayout.SearchSelectListener() {
            @Override
            public void onItemSelect(ISearchBean iSearchBean) {
                // Only TimezoneSearchBean selections trigger an update; any other bean is ignored.
                if (iSearchBean instanceof TimezoneSearchBean) {
                    TimezoneSearchBean timezoneSearchBean = (TimezoneSearchBean) iSearchBean;
                    ChooseTimeZoneActivity.this.mPresenter.updateTimeZone(timezoneSearchBean.getTimezoneId());
                }
            }
        });
        this.mRecyclerView = (RecyclerView) findViewById(com.calverex.smart.personal.setting.plug.R.id.recycler_timezone);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.addItemDecoration(new SpacesItemDecoration(this, 1));
        TimezoneAdapter timezoneAdapter = new TimezoneAdapter(this);
        this.mAdapter = timezoneAdapter;
        timezoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Looks the id up in mSearchResultList, which mirrors the adapter's list. For
                // example, a tap on row 2 saves the id of the third zone in the received list.
                ChooseTimeZoneActivity.this.mPresenter.updateTimeZone(((TimezoneBean) ChooseTimeZoneActivity.this.mSearchResultList.get(position)).getTimezoneId());
            }
        });
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    @Override
    public String getPageName() {
        return "ChooseTimeZoneActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, whose findViewById calls search this layout.
        setContentView(com.calverex.smart.personal.setting.plug.R.layout.personal_activity_choose_time_zone);
        initTitle();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasePresenter basePresenter = this.mPresenter;
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
    }

    @Override
    public void updateItemList(List<TimezoneBean> list) {
        // Wraps each zone for the search view; a null or empty list gives the search view an empty
        // list.
        ArrayList<ISearchBean> arrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            Iterator<TimezoneBean> it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(new TimezoneSearchBean(it.next()));
            }
        }
        this.mSearchET.setData(arrayList);
        // Both lists are cleared before refilling, so a repeated callback replaces the content
        // instead of appending to it.
        this.mTimeList.clear();
        this.mSearchResultList.clear();
        if (list != null) {
            this.mTimeList.addAll(list);
            this.mSearchResultList.addAll(list);
        }
        // A null list is swapped for an empty one so the adapter never holds null. Otherwise the
        // received list itself becomes the adapter's data.
        this.mAdapter.setData(list != null ? list : new ArrayList<TimezoneBean>());
    }

    @Override
    public void updateTimeZoneSuccess(String timezoneId) {
        // RESULT_OK is set before finish so the calling screen can tell a zone was saved.
        setResult(RESULT_OK);
        IUser userInstance = UserProxy.getUserInstance();
        if (userInstance != null) {
            User user = userInstance.getUser();
            if (user != null) {
                // Keeps the cached user's timezone in step with the saved one. If no user instance
                // or user exists, only the result is set and the screen closes.
                user.setTimezoneId(timezoneId);
            }
        }
        finish();
    }
}
